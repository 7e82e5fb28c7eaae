/*
 * Shows a searchable list of FAQ entries in which tapping a question opens its answer and closes
 * the one opened before. mList keeps every entry and currentList holds the shown ones: update
 * fills both, and filter rebuilds currentList from mList.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gollercepte.data.faq.FAQuestion
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.inflater
import com.sysabex.utils.setDrawable

class FaQAdapter(val mList: MutableList<FAQuestion>) :
    RecyclerView.Adapter<FaQAdapter.FAQHolder>() {
    /**
     * Any negative value means no row has been opened yet.
     */
    var lastClickedIndex = -89
    var currentList: MutableList<FAQuestion> = mutableListOf()

    fun filter(newText: String?) {
        if (newText == null)
            return

        currentList.clear()
        for (question in mList) {
            // Matching is case-sensitive against the question or the answer. A null query changes
            // nothing, and an empty query matches every entry.
            if (question.question.contains(newText) || question.answer.contains(newText))
                currentList.add(question)
        }

        notifyDataSetChanged()
    }

    /**
     * currentList starts empty, so no rows show until update or filter runs.
     */
    override fun getItemCount() = currentList.size

    fun update(list: List<FAQuestion>) {
        mList.clear()
        mList.addAll(list)

        currentList.clear()
        currentList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FAQHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQHolder {
        return FAQHolder(parent.inflater.inflate(R.layout.item_faq, parent, false))
    }

    private fun FAQHolder.closeItem(itemView: View) {
        itemView.findViewById<TextView>(R.id.answer).visibility = View.GONE
        itemView.findViewById<AppCompatTextView>(R.id.question_tv)
            .setDrawable(com.sysabex.resourcemodule.R.drawable.ic_down_arrow_season)
    }

    inner class FAQHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(question: FAQuestion) {
            itemView.findViewById<AppCompatTextView>(R.id.question_tv).text = question.question
            itemView.findViewById<TextView>(R.id.answer).text = question.answer

            itemView.setOnClickListener {
                //close last opened item
                if (lastClickedIndex >= 0 && lastClickedIndex != adapterPosition)
                    // The old row is rebound only after this handler returns, and by then
                    // lastClickedIndex points at the new row, so that rebind closes it.
                    notifyItemChanged(lastClickedIndex)

                if (itemView.findViewById<TextView>(R.id.answer).visibility == View.GONE) {
                    itemView.findViewById<TextView>(R.id.answer).visibility = View.VISIBLE
                    lastClickedIndex = adapterPosition
                    itemView.findViewById<AppCompatTextView>(R.id.question_tv)
                        .setDrawable(com.sysabex.resourcemodule.R.drawable.ic_up_arrow_season)
                } else closeItem(itemView)
            }

            //set last opened item to closed
            if (lastClickedIndex >= 0 && lastClickedIndex != adapterPosition)
                // A rebound view may still show an earlier answer, so every row except the open
                // one is reset to closed.
                closeItem(itemView)
        }

    }
}
