package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box of the gate screens; its box images come from the theme through ThemeStyler.
 */
public class DGCheckBox extends AppCompatCheckBox {

    /**
     * Adds no behaviour. The type lets ThemeStyler.applyPrimaryStyle set the title colour and the
     * theme's box images.
     */
    public DGCheckBox(Context context) {
        super(context);
    }

    public DGCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
