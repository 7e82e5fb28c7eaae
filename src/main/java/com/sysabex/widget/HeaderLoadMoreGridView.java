/*
 * Whatever adapter is set gets wrapped in HeaderViewGridAdapter, which holds the same
 * headerViewInfos list as the view. Headers added or removed later then show up through
 * notifyHeadersChanged without wrapping the adapter again. The column count reaches the wrapper in
 * setAdapter and again after each measure, since each header fills that many positions. In init
 * the view installs its own scroll listener, which forwards to the one given to
 * setOnScrollListener and runs checkLoadMore on every scroll. The fields loading and
 * countAtLastLoad gate the load-more callback between requests.
 */
package com.sysabex.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above its items and a load-more callback.
 *
 * <p>Each header spans the whole width: it takes a full row of positions (the header in the first
 * column, invisible fillers in the others), so with 2 columns and one header the first item is at
 * position 2. Positions given to item click listeners count these header positions.
 *
 * <p>When the user scrolls to within {@link #LOAD_MORE_THRESHOLD} items of the end, the
 * {@link OnLoadMoreListener} is called once; the grid then waits for {@link #onLoadMoreComplete()}
 * and asks again only after the item count has grown.
 */
public class HeaderLoadMoreGridView extends GridView {

    /**
     * Counted in positions, not rows. A request fires once the positions up to the last visible
     * one reach total minus this value.
     */
    public static final int LOAD_MORE_THRESHOLD = 2;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * view is the caller's header, and viewContainer is the full-width frame the adapter returns
     * in its place. getItem returns data for the header's first-column position, and isSelectable
     * decides isEnabled there.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    /**
     * Shared by reference with each wrapper built in setAdapter, so changes here alter the
     * wrapper's counts; the wrapper still has to be notified.
     */
    private final ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Kept here because the superclass's own listener slot is taken by the forwarder from init.
     */
    private OnScrollListener userScrollListener;
    /**
     * loading is true from a request until onLoadMoreComplete. countAtLastLoad is the item count,
     * without header positions, at the last request.
     */
    private boolean loading = false;
    private int countAtLastLoad = 0;

    /**
     * Every constructor calls init, so the forwarding listener is installed however the view is
     * created.
     */
    public HeaderLoadMoreGridView(Context context) {
        super(context);
        init();
    }

    public HeaderLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderLoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Calls super directly, because the overridden setOnScrollListener only stores a user
        // listener and would never install this forwarder.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Runs after the user's listener on each onScroll call, including those from
                // layout and data changes.
                checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // A null listener only stops forwarding; load-more checks go on.
        userScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        // Clears only loading. countAtLastLoad is kept, so the next request needs more items than
        // the last one saw.
        loading = false;
    }

    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No visible children means the grid has not been laid out yet.
        if (onLoadMoreListener == null || loading || visibleItemCount == 0) return;
        int itemCount = totalItemCount - getHeaderPositionCount();
        // A list that shrank, for example data reloaded from its first page, resets the baseline
        // so paging can start again.
        if (itemCount < countAtLastLoad) countAtLastLoad = 0;
        if (itemCount <= 0 || itemCount <= countAtLastLoad) return;
        // Example: 2 columns, one header and 20 items give a total of 22. With firstVisibleItem 14
        // and 6 visible, 20 >= 22 - 2 fires, and countAtLastLoad becomes 20.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - LOAD_MORE_THRESHOLD) {
            loading = true;
            countAtLastLoad = itemCount;
            onLoadMoreListener.onLoadMore();
        }
    }

    private int getHeaderPositionCount() {
        // Math.max keeps each header at one position or more while the column count is below 1.
        return headerViewInfos.size() * Math.max(getNumColumns(), 1);
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    public void addHeaderView(View v) {
        // Defaults to no data and a selectable header.
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        // The container, not the header itself, is what the adapter hands to the grid, so it can
        // be measured to the grid's whole inner width.
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        headerViewInfos.add(info);
        // Only reaches a wrapper that is already set; a wrapper created later reads the list when
        // it is built.
        notifyHeadersChanged();
    }

    public boolean removeHeaderView(View v) {
        for (int i = 0; i < headerViewInfos.size(); i++) {
            FixedViewInfo info = headerViewInfos.get(i);
            // Matches by identity, and only the first match is removed.
            if (info.view == v) {
                headerViewInfos.remove(i);
                // Detaching the view from its container lets it be added to a parent again.
                info.viewContainer.removeView(v);
                notifyHeadersChanged();
                return true;
            }
        }
        return false;
    }

    private void notifyHeadersChanged() {
        // getAdapter returns the wrapper from setAdapter; with no adapter there is nothing to
        // notify.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * The adapter is always wrapped, so headers can be added before or after it is set. The paging
     * state starts over with a new adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        loading = false;
        countAtLastLoad = 0;
        // A null adapter is set unwrapped, so header changes notify nothing until a new adapter is
        // set.
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(headerViewInfos, adapter);
        int numColumns = getNumColumns();
        // A count of 1 or less leaves the wrapper at its default of 1 until onMeasure supplies the
        // real count.
        if (numColumns > 1) {
            wrapper.setNumColumns(numColumns);
        }
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto-fit the column count is only known after measuring.
        ListAdapter adapter = getAdapter();
        // setNumColumns notifies only when the count changes, so repeated measures with a steady
        // count start no further data change.
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * Lays its header out across the whole grid, not just the first column.
     */
    private class FullWidthFixedViewLayout extends FrameLayout {

        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a grid 1080 wide with padding 16 on each side measures the header at 1048,
            // whatever the column width is. The incoming spec's mode is kept.
            int targetWidth = HeaderLoadMoreGridView.this.getMeasuredWidth()
                    - HeaderLoadMoreGridView.this.getPaddingLeft()
                    - HeaderLoadMoreGridView.this.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth,
                    MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Puts the header rows in front of the wrapped adapter's items.
     */
    private static class HeaderViewGridAdapter implements WrapperListAdapter {

        /**
         * Carries header and column changes; item changes reach the same observers straight from
         * the wrapped adapter.
         */
        private final DataSetObservable dataSetObservable = new DataSetObservable();
        private final ListAdapter adapter;
        private final ArrayList<FixedViewInfo> headerViewInfos;
        /**
         * Starts at 1, so each header takes one position until the grid reports more columns.
         */
        private int numColumns = 1;

        HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos, ListAdapter adapter) {
            this.adapter = adapter;
            this.headerViewInfos = headerViewInfos;
        }

        void setNumColumns(int numColumns) {
            // Values below 1 are ignored, which keeps every division and modulo by numColumns
            // valid.
            if (numColumns < 1) return;
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        private int headerPositions() {
            // Example: 2 headers with 3 columns take positions 0 to 5.
            return headerViewInfos.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerPositions() + adapter.getCount();
        }

        @Override
        public boolean isEmpty() {
            // Empty only when there are no headers and the wrapped adapter is empty.
            return headerViewInfos.isEmpty() && adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any non-selectable header means not all items are enabled.
            for (FixedViewInfo info : headerViewInfos) {
                if (!info.isSelectable) return false;
            }
            // The filler cells beside a header are never enabled.
            return (headerViewInfos.isEmpty() || numColumns == 1) && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int headers = headerPositions();
            // Only the first column of a header row is the header. With 3 columns, position 3 is
            // header 1 and position 4 is a filler, which is disabled.
            if (position < headers) {
                return position % numColumns == 0
                        && headerViewInfos.get(position / numColumns).isSelectable;
            }
            // Removes the header positions to get the wrapped index: with 3 columns and 2 headers,
            // position 6 is item 0.
            return adapter.isEnabled(position - headers);
        }

        @Override
        public Object getItem(int position) {
            int headers = headerPositions();
            if (position < headers) {
                if (position % numColumns == 0) {
                    return headerViewInfos.get(position / numColumns).data;
                }
                // Filler positions carry no data.
                return null;
            }
            return adapter.getItem(position - headers);
        }

        @Override
        public long getItemId(int position) {
            int headers = headerPositions();
            if (position >= headers) {
                return adapter.getItemId(position - headers);
            }
            // Header and filler positions all get id -1.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerPositions();
            if (position < headers) {
                // The same container is returned for its header each time; convertView is not used
                // for it.
                ViewGroup headerContainer = headerViewInfos.get(position / numColumns).viewContainer;
                if (position % numColumns == 0) {
                    return headerContainer;
                }
                // A filler keeps the header's row as tall as the header.
                View filler = convertView != null ? convertView : new View(parent.getContext());
                filler.setVisibility(View.INVISIBLE);
                // The header container's height is 0 until it has been laid out, so the filler
                // adds no height before then.
                filler.setMinimumHeight(headerContainer.getHeight());
                return filler;
            }
            return adapter.getView(position - headers, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerPositions();
            if (position < headers) {
                // Header and filler positions share this negative type, which AbsListView does not
                // recycle, so getViewTypeCount counts only the wrapped adapter's types.
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return adapter.getItemViewType(position - headers);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registered on both sources so the grid hears header changes and item changes;
            // unregistering mirrors this, detaching the observer from both.
            dataSetObservable.registerObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            // Gives callers back the original adapter, since getAdapter returns this wrapper.
            return adapter;
        }

        void notifyDataSetChanged() {
            // Used for changes to the headers or column count only; it reaches the observers
            // registered on this wrapper.
            dataSetObservable.notifyChanged();
        }
    }
}
