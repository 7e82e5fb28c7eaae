/*
 * Adds nothing to AppCompatTextView: each constructor only forwards. The type lets XML layouts use
 * it and lets ThemeStyler's applyPrimaryStyle overload pick the title colour for it.
 */
package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of the gate screens; coloured by ThemeStyler.
 */
public class DGTextView extends AppCompatTextView {

    public DGTextView(Context context) {
        super(context);
    }

    public DGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
