/*
 * Shows a vertical list of video items, binding each to its row layout and loading the thumbnail
 * with Glide. A thumbnail tap is routed by item type and session state: a YoutubeVideoItem opens
 * YoutubeActivity, and any other item reaches videoClickCallback only for a logged-in user. update
 * appends items to the backing list and then redraws the whole list.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.databinding.ItemMatchVerticalBinding
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.weltato.sysabexGollerCepte.network.services.video.YoutubeVideoItem
import com.sysabex.gollercepte.utils.DelayCheckClickListener
import com.sysabex.gollercepte.view.activities.YoutubeActivity
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.showUserLogin
import kotlinx.android.synthetic.main.item_match_vertical.view.*

class MatchAdapter(val list: MutableList<VideoItem>, val videoClickCallback: (videoItem: VideoItem) -> Unit) : RecyclerView.Adapter<MatchAdapter.MyHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    // Adds to the current contents without clearing them, so passing the same list twice shows
    // every item twice. notifyDataSetChanged redraws all rows, not just the new ones.
    fun update(mList: List<VideoItem>){
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = ItemMatchVerticalBinding.inflate(parent.getInflater(), parent, false)
        return MyHolder(binding)
    }

    inner class MyHolder(private val binding: ItemMatchVerticalBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(video: VideoItem){
            binding.match = video
            itemView.imageView.loadWithGlide(video.imageUrl)
            // The checks run in order. YouTube items skip the login check entirely. A logged-out
            // user only gets the login prompt, and the callback is not called for that tap.
            itemView.imageView.setOnClickListener(DelayCheckClickListener {
                if (video is YoutubeVideoItem) {
                    itemView.context.startActivity(YoutubeActivity.createWithId(itemView.context,video,"Güncel" ))
                } else if(!AuthenticationManager.getInstance().session.isLoggedIn){
                    itemView.context.showUserLogin()
                } else {
                    videoClickCallback.invoke(video)
                }
            })

            // Both branches set the icon and the view-count visibility. Holders are recycled, so a
            // row reused from the other kind of item would otherwise keep the previous icon or
            // visibility.
            if(video is YoutubeVideoItem){
                itemView.ply.setImageResource(com.sysabex.gollercepte1967.R.drawable.youtube_icon)
                binding.viewCount.visibility = View.GONE
            } else {
                binding.viewCount.visibility = View.VISIBLE
                itemView.ply.setImageResource(com.sysabex.resourcemodule.R.drawable.play_group)
            }
            // Applies binding.match right away instead of on the next frame, so a recycled row
            // does not briefly show the previous item's data.
            binding.executePendingBindings()
        }
    }
}
