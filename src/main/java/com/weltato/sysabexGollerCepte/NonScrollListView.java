/*
 * A ListView that measures itself tall enough to lay out every row, so its full content height
 * goes to its parent and it has nothing left to scroll.
 */
package com.weltato.sysabexGollerCepte;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
     * carry the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out and the list never scrolls
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

        // The measured height is written back into the layout params so the parent lays the list
        // out at that full height. This needs layout params to be set already, since a null here
        // would throw.
        ViewGroup.LayoutParams l = getLayoutParams();
        l.height = getMeasuredHeight();
    }
}
