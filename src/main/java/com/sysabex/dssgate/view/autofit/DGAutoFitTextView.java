/*
 * Every constructor lets DGTextView finish first, then calls init, so each way of building the
 * view ends with uniform auto-sizing switched on.
 */
package com.sysabex.dssgate.view.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

import com.sysabex.dssgate.view.DGTextView;

/**
 * Text that shrinks to fit its box (dialog titles and descriptions).
 */
public class DGAutoFitTextView extends DGTextView {

    public DGAutoFitTextView(Context context) {
        super(context);
        init();
    }

    public DGAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DGAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the default minimum, maximum and step sizes. Uniform auto-sizing only works when
        // the view's size does not follow its content, such as with wrap_content.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
