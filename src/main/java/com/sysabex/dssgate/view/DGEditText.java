package com.sysabex.dssgate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Entry field of the gate screens, placed in a TextInputLayout.
 */
public class DGEditText extends TextInputEditText {

    public DGEditText(Context context) {
        super(context);
    }

    public DGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the field.
     */
    public void clearText() {
        setText("");
    }

    /**
     * Empties the field and removes any error shown on it or on its TextInputLayout.
     */
    public void reset() {
        clearText();
        // This clears only the field's own error. An error set on the TextInputLayout is separate
        // and is cleared below.
        setError(null);
        TextInputLayout layout = findInputLayout();
        if (layout != null) {
            layout.setError(null);
        }
    }

    private TextInputLayout findInputLayout() {
        // Walks all ancestors because TextInputLayout wraps the field in an inner frame, so the
        // direct parent is usually not the layout.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        // Without an enclosing TextInputLayout, reset clears only the field.
        return null;
    }
}
