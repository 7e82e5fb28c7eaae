/*
 * Shows live match commentary, with a placeholder row when there is none and one separator row
 * ahead of the first-half comments. updateList rebuilds recyclerViewItems from the responses.
 * Because getItemViewType returns the position, onCreateViewHolder reads the item at that position
 * to choose its layout: a comment row, the no-commentary placeholder or the separator. Only
 * comment rows are bound; the other two layouts are inflated as they are.
 */
package com.sysabex.gollercepte.view.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.network.services.fixture.livecommentaryresponse.CommentType
import com.weltato.sysabexGollerCepte.network.services.fixture.livecommentaryresponse.LiveCommentaryResponse
import com.sysabex.gollercepte.PlaceHolder
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.containsInstance
import com.sysabex.utils.getInflater

class CommentaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Marker wrappers that tell onCreateViewHolder which layout a position needs.
     */
    inner class CommentData(val commentary: LiveCommentaryResponse) : RecyclerViewItemData
    inner class FirstHalfData : RecyclerViewItemData

    val recyclerViewItems = arrayListOf<RecyclerViewItemData>()

    override fun getItemCount(): Int {
        return recyclerViewItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentHolder) {
            if (recyclerViewItems[position] is CommentData) {
                holder.bind(recyclerViewItems[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType equals the position, so it indexes recyclerViewItems directly. This holds only
        // while getItemViewType returns the position.
        return when (recyclerViewItems[viewType]) {
            is CommentData -> {
                val view = parent.getInflater().inflate(R.layout.item_commentary, parent, false)
                CommentHolder(view)
            }
            is PlaceHolder.NoData -> {
                val view = parent.getInflater().inflate(R.layout.no_commentary, parent, false)
                PlaceHolder(view)
            }
            is FirstHalfData -> {
                val view =
                    parent.getInflater().inflate(R.layout.separator_commentary, parent, false)
                PlaceHolder(view)
            }
            else -> {
                // Any item kind other than the three handled here ends in an exception.
                throw RuntimeException("Invalid item type!")
            }
        }
    }

    inner class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvComment: TextView = view.findViewById(R.id.tvComment)
        private val tvCommentTime: TextView = view.findViewById(R.id.tvCommentTime)
        private val imgType: ImageView = view.findViewById(R.id.imgType)

        @SuppressLint("SetTextI18n")
        fun bind(data: RecyclerViewItemData) {
            // onBindViewHolder passes only CommentData here, so the cast holds.
            val commentary = (data as CommentData).commentary
            tvComment.text = commentary.value
            tvCommentTime.text = commentary.minute.toString() + " '"
            // YELLOW, RED, SUBSTITUTION and GOAL map to their icons, and any other type maps to 0.
            // Passing 0 to setImageResource leaves the ImageView with no drawable.
            commentary.type?.let {
                val id = when (it) {
                    CommentType.YELLOW -> {
                        com.sysabex.resourcemodule.R.drawable.ic_yellow_card
                    }
                    CommentType.RED -> {
                        com.sysabex.resourcemodule.R.drawable.ic_red_card
                    }
                    CommentType.SUBSTITUTION -> {
                        com.sysabex.resourcemodule.R.drawable.ic_change
                    }
                    CommentType.GOAL -> {
                        com.sysabex.resourcemodule.R.drawable.ic_gol
                    }
                    else -> {
                        0
                    }
                }

                imgType.setImageResource(id)
            }
        }
    }

    /**
     * Clears and rebuilds the rows on every call, so each call shows exactly the list passed in.
     */
    fun updateList(mList: List<LiveCommentaryResponse>) {
        recyclerViewItems.clear()
        if (mList.isEmpty()) {
            recyclerViewItems.add(PlaceHolder.NoData())
        } else {
            mList.forEach {
                val comment = it
                // The minute goes through float to int, so 45.9 counts as 45, and a null minute
                // falls back to 1 and counts as after 45. With minutes 90, 60, 44, 30 the rows are
                // 90, 60, separator, 44, 30. The containsInstance check keeps the separator to a
                // single row.
                if ((comment.minute?.toFloat()?.toInt()?.compareTo(45) ?: 1) <= 0 && !recyclerViewItems.containsInstance(
                        FirstHalfData::class.java
                    )
                ) {
                    recyclerViewItems.add(FirstHalfData())
                }
                recyclerViewItems.add(CommentData(it))
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Gives every position its own view type so that onCreateViewHolder can look up the item by
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
