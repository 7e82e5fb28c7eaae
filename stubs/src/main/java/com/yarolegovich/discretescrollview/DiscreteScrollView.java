// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which the registry does
// not serve. A RecyclerView that lays items in one row (or column), keeps the first and last item
// able to reach the centre, snaps one item to the centre after each scroll, applies the item
// transformer by each item's distance from the centre, and tells its listeners the centred
// ("current") item whenever it changes, and again after the adapter's items change.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /** Told the adapter position and view holder of the centred item. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<?>> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;

    /** After the items change, the centred item is told again on the next layout. */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentPosition = NO_POSITION;
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Always starts horizontal, and any orientation set in attrs is ignored, unlike the
        // library, which reads its dsv_orientation attribute here.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        currentPosition = NO_POSITION;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centreEndItems()) {
            // The padding changed: the current item (the first one at the start) is put at the
            // padded start, which is the centre. A layout asked for inside this one would be
            // dropped, so that layout is asked for after it.
            layoutManager.scrollToPositionWithOffset(currentPosition != NO_POSITION ? currentPosition : 0, 0);
            post(this::requestLayout);
            return;
        }
        applyItemTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    /**
     * Pads the list by half of the free space around an item, so the end items can be centred.
     * Returns whether the padding changed.
     */
    private boolean centreEndItems() {
        View child = getChildAt(0);
        if (child == null) {
            return false;
        }
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        int pad = horizontal ? Math.max(0, (getWidth() - child.getWidth()) / 2)
                : Math.max(0, (getHeight() - child.getHeight()) / 2);
        if (horizontal && (getPaddingLeft() != pad || getPaddingRight() != pad)) {
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            return true;
        } else if (!horizontal && (getPaddingTop() != pad || getPaddingBottom() != pad)) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            return true;
        }
        return false;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCentre - centre) / size));
            itemTransformer.transformItem(child, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateCurrentItem() {
        View centred = snapHelper.findSnapView(layoutManager);
        if (centred == null) {
            return;
        }
        int position = getChildAdapterPosition(centred);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(centred);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
