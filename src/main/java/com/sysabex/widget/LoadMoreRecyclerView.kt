package com.sysabex.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView (with a LinearLayoutManager or GridLayoutManager, either orientation) that asks its
 * [OnLoadMoreListener] for the next page when the user scrolls to within [VISIBLE_THRESHOLD] items
 * of the end.
 *
 * One request at a time: after onLoadMore the list waits for [onLoadMoreComplete]. A new request is
 * only made once the list has grown past the size it had at the last request, so a page that
 * brought nothing does not ask again on every scroll; [resetPrevItem] forgets that size, for a list
 * that starts over from its first page. Setting a new adapter starts the paging state over.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var isLoading = false
    private var prevItem = 0

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a move towards the end of the list counts; layout passes report 0, 0.
                if (dx > 0 || dy > 0) checkLoadMore()
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        onLoadMoreListener = listener
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // A new adapter must not inherit a pending load or the old list's size, or the first page
        // could never ask for more.
        isLoading = false
        prevItem = 0
        super.setAdapter(adapter)
    }

    fun onLoadMoreComplete() {
        // Call this after a failed load too; while isLoading stays true, no further page is
        // requested.
        isLoading = false
    }

    fun resetPrevItem() {
        prevItem = 0
    }

    private fun checkLoadMore() {
        val listener = onLoadMoreListener ?: return
        // GridLayoutManager extends LinearLayoutManager, so this cast covers both; with any other
        // manager, nothing more is ever loaded.
        val manager = layoutManager as? LinearLayoutManager ?: return
        val itemCount = manager.itemCount
        if (isLoading || itemCount <= prevItem) return
        // With 20 items and a threshold of 2, the request fires once position 17 or later is
        // visible.
        if (manager.findLastVisibleItemPosition() >= itemCount - 1 - VISIBLE_THRESHOLD) {
            isLoading = true
            // The size is recorded at the request, so only a list that has grown can ask again.
            prevItem = itemCount
            listener.onLoadMore()
        }
    }

    companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}
