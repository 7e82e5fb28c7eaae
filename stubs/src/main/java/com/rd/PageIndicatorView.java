// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which the registry does not
// serve. A row of dots, one per page, with the selected one drawn in full white and the others
// faded; set up by count and selection, or by a ViewPager it then follows (page count from the
// adapter, selection from page changes). The animation type is kept but not played.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x33FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radiusPx;
    private final int paddingPx;

    private AnimationType animationType = AnimationType.NONE;
    private int count;
    private int selection;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;

    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (pager, oldAdapter, newAdapter) -> followAdapter();

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            followAdapter();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radiusPx = Math.round(6 * density);
        paddingPx = Math.round(8 * density);
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    /**
     * The type is only stored and onDraw never reads it, so every type draws as NONE here, unlike
     * the library, which animates the change of selection in the chosen style.
     */
    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType != null ? animationType : AnimationType.NONE;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        if (count < 0 || this.count == count) {
            return;
        }
        this.count = count;
        if (selection > count - 1) {
            selection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        int clamped = Math.max(0, Math.min(position, count - 1));
        if (clamped == selection) {
            return;
        }
        selection = clamped;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        followAdapter();
    }

    private void followAdapter() {
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(adapterObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
        }
        setCount(adapter != null ? adapter.getCount() : 0);
        setSelection(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radiusPx * 2;
        int width = count == 0 ? 0 : count * diameter + (count - 1) * paddingPx;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int diameter = radiusPx * 2;
        float cy = getPaddingTop() + radiusPx;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + radiusPx + i * (diameter + paddingPx);
            // The selected dot switches colour at once when the selection changes, with no
            // transition between the old and new dot as the library draws for any animation type
            // but NONE.
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(cx, cy, radiusPx, paint);
        }
    }
}
