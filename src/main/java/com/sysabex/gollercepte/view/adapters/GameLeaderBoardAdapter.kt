/*
 * Lists GameScore entries, one data-bound row each: onCreateViewHolder inflates the item layout,
 * and bind hands the score to the binding and applies it at once.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardItemBinding
import com.sysabex.gaming.library.api.model.ws.response.GameScore

/**
 * list is public and mutable; a replacement list appears only after the caller notifies the
 * adapter.
 */
class GameLeaderBoardAdapter(
    var list: List<GameScore>
) : RecyclerView.Adapter<GameLeaderBoardAdapter.MyHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = GameLeaderBoardItemBinding.inflate(from, parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(val binding: GameLeaderBoardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(score: GameScore) {
            binding.score = score
            // Applies the binding immediately so a recycled row does not briefly show the previous
            // score.
            binding.executePendingBindings()
        }
    }
}
