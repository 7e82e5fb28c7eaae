package com.weltato.sysabexGollerCepte.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the one item at [position] a bottom offset of [space] pixels; a negative space pulls the
 * next item up under it (the derby card's bottom padding in the match lists).
 */
class VerticalSpaceSingleItemDecorator(private val space: Int, private val position: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Other items keep their offsets at 0, since RecyclerView resets outRect before every
        // call.
        if (parent.getChildAdapterPosition(view) == position) {
            outRect.bottom = space
        }
    }
}
