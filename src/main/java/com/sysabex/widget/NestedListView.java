package com.sysabex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.weltato.sysabexGollerCepte.NonScrollListView;

/**
 * ListView for use inside a scrolling parent: it measures all its rows and takes their full height
 * instead of scrolling itself (the behaviour of NonScrollListView).
 */
public class NestedListView extends NonScrollListView {

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors only pass through. Inflation from XML uses the two-argument one, so
     * it must stay.
     */
    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
