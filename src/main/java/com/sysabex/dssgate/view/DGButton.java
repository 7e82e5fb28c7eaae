/*
 * Adds nothing to AppCompatButton: each constructor only passes its arguments through. The type
 * gives ThemeStyler's applyPrimaryStyle an overload that applies the positive-button colours.
 */
package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the gate screens; coloured by ThemeStyler.
 */
public class DGButton extends AppCompatButton {

    public DGButton(Context context) {
        super(context);
    }

    public DGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
