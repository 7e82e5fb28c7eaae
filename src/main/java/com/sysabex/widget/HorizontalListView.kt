package com.sysabex.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListAdapter

/**
 * A short list laid out in one row that scrolls sideways. Every item of the [adapter] gets its
 * view, rebuilt whenever the adapter reports a change, so it suits small lists (a few items) only.
 */
class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    /**
     * Both a change and an invalidation rebuild every item view from scratch.
     */
    private val observer = object : DataSetObserver() {
        override fun onChanged() = populate()
        override fun onInvalidated() = populate()
    }

    var adapter: ListAdapter? = null
        set(value) {
            // Unregister from the old adapter first, or its later changes would still rebuild this
            // row.
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            populate()
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(
            container,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun populate() {
        // Views are cleared before the null check, so setting the adapter to null leaves an empty
        // row.
        container.removeAllViews()
        val adapter = adapter ?: return
        for (position in 0 until adapter.count) {
            // convertView is always null here, so no item view is ever reused.
            container.addView(adapter.getView(position, null, container))
        }
    }
}
