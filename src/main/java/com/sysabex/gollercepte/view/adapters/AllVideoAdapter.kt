/*
 * Shows video categories as a vertical list in which each row holds its own horizontal, paged list
 * of video cards. For each VideoAll, the outer adapter creates an inner VerticalMatchAdapter from
 * the category's videoList. It wires the row's load-more event to mModel.videoRepo, which appends
 * each returned page. The outer adapter computes the card width when it creates a row, and the
 * inner adapter sizes every card from it. Tapping a card opens YouTube items directly; other items
 * reach videoClickCallback only when a session is logged in.
 */
package com.sysabex.gollercepte.view.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions

import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.VideoAll
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.weltato.sysabexGollerCepte.network.services.video.YoutubeAllVideos
import com.weltato.sysabexGollerCepte.network.services.video.YoutubeVideoItem
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.utils.DelayCheckClickListener
import com.sysabex.gollercepte.view.activities.VideoListActivity
import com.sysabex.gollercepte.view.activities.YoutubeActivity
import com.sysabex.gollercepte.viewmodel.VideoViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.showUserLogin
import com.sysabex.widget.LoadMoreRecyclerView

class AllVideoAdapter(

    val list: MutableList<VideoAll>,
    val mModel: VideoViewModel,
    val videoClickCallback: (VideoItem) -> Unit

) : RecyclerView.Adapter<AllVideoAdapter.MyHolder>() {

    /**
     * Card width in pixels, read by every VerticalMatchAdapter when it creates a card. It stays 0
     * until the first row is created and is recomputed on each outer onCreateViewHolder.
     */
    var width:Int = 0

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the whole category list, whereas the inner adapter's update appends.
     */
    fun update(mList: List<VideoAll>) {
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(p0: MyHolder, p1: Int) {
        p0.bind(list[p1])
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MyHolder {
        // The parent's measured width divided by 1.7 and truncated, so a 1080px list gives 635px
        // cards (1080 / 1.7 = 635.29).
        width = (p0.measuredWidth/1.7).toInt()
        val view =
            p0.getInflater().inflate(R.layout.item_all_videos, p0, false)
        return MyHolder(view)
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each bind builds a new layout manager and inner adapter, so a recycled row starts again
         * from videoList and drops any pages loaded earlier.
         */
        fun bind(videoAll: VideoAll) {

            itemView.findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.name_of_match)
                .text = videoAll.categoryName

            itemView.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val adapter = VerticalMatchAdapter(mutableListOf(), videoClickCallback)
            itemView.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).adapter =
                adapter

            // A null videoList gives an empty row that can still page in videos.
            adapter.update(videoAll.videoList ?: emptyList())

            val isYoutube = videoAll is YoutubeAllVideos
            // Captured by the load-more closure for this bind only. It takes the next flag from
            // each loaded page, and once it is false, further load-more events send no request.
            var isNextPage = true
            itemView.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).setOnLoadMoreListener {
                // The page number comes from the loaded count at 10 per page, and the whole
                // if-expression is added to size / 10. With 20 videos shown, a non-YouTube
                // category asks for page 3 and a YouTube one for page 2.
                val nexPage = if (videoAll !is YoutubeAllVideos) {
                    1
                } else {
                    0
                } + (adapter.list.size / 10)
                if (!isNextPage) {
                    return@setOnLoadMoreListener
                }
                mModel.videoRepo.getMatchVideoListByPage(
                    videoAll.categoryKey,
                    "" + nexPage,
                    isYoutube,
                    object : VideoDataSource.VideoPageingCallback {

                        override fun onVideoLoaded(videoList: List<VideoItem>, next: Boolean) {
                            // The inner update appends, so each page is added after the videos
                            // already shown, and then the row's loading state is ended.
                            adapter.update(videoList)
                            itemView.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).onLoadMoreComplete()
                            isNextPage = next
                        }

                        override fun onFail() {}

                    })
            }

            // Passes the category key, name and YouTube flag on. If navigating through the view's
            // NavController throws, for example when the view has no NavController, the same
            // bundle starts VideoListActivity instead.
            itemView.findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id._show_all_tv).setOnClickListener { view ->
                val bundle = Bundle()
                bundle.putString("category_key", videoAll.categoryKey)
                bundle.putString("category_name", videoAll.categoryName)
                bundle.putBoolean("isYoutube", videoAll is YoutubeAllVideos)
                try {
                    Navigation.findNavController(view).navigate(R.id.to_match_list, bundle)
                } catch (e: Exception) {
                    itemView.context.startActivity(
                        VideoListActivity.createInstance(
                            itemView.context,
                            bundle
                        )
                    )
                }
            }

        }
    }

    /**
     * Horizontal card list for one category; it reads the outer adapter's width, so it must be
     * created inside that adapter.
     */
    inner class VerticalMatchAdapter(

        val list: MutableList<VideoItem>,
        val videoClickCallback: (VideoItem) -> Unit

    ) : RecyclerView.Adapter<VerticalMatchAdapter.MyHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Only appends and never clears; a row goes back to its initial videos only because bind
         * creates a new adapter.
         */
        fun update(mList: List<VideoItem>) {
            list.addAll(mList)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(p0: MyHolder, p1: Int) {
            p0.bind(list[p1])
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MyHolder {
            val view =
                p0.getInflater().inflate(R.layout.item_match_video, p0, false)
            val params = view.layoutParams
            params.width = width
            // Height keeps a 1.3 : 1 ratio, so a 635px card is 488px high (635 / 1.3 = 488.46).
            params.height = (width/1.3f).toInt()
            view.minimumWidth = width
            view.layoutParams = params
            return MyHolder(view)
        }

        inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(video: VideoItem) {
                // The options name soccer_photo as Glide's fallback, which Glide shows when the
                // model is null.
                itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView).loadWithGlide(video.imageUrl, RequestOptions().fallback(com.weltato.sysabexGollerCepte.R.drawable.soccer_photo))

                // Recycled holders keep earlier state, so each branch sets both the view-count
                // visibility and the play icon. The icon is hidden when a MatchVideo has no view
                // count.
                if (video is MatchVideo) {
                    if (video.viewCount == null) itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.view_count).visibility =
                        View.GONE else itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.view_count).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.view_count_tv).text = video.viewCount?.toString().orEmpty()
                    itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.play_group).setImageResource(com.sysabex.resourcemodule.R.drawable.play_group)
                } else {
                    itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.view_count).visibility = View.GONE
                    itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.play_group).setImageResource(R.drawable.youtube_icon)
                }

                itemView.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.team_name).text = video.videoTitle
                // YouTube items open YoutubeActivity without a login check, while every other item
                // first requires a logged-in session.
                itemView.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView).setOnClickListener(DelayCheckClickListener {
                    if (video is YoutubeVideoItem) {
                        itemView.context.startActivity(
                            YoutubeActivity.createWithId(
                                itemView.context,
                                video,
                                ""
                            )
                        )
                    } else {
                        if (AuthenticationManager.getInstance().session.isLoggedIn.not()) {
                            itemView.context.showUserLogin()
                            return@DelayCheckClickListener
                        }
                        videoClickCallback.invoke(video)
                    }
                })
            }
        }
    }
}
