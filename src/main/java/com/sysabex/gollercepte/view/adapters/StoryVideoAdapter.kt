/*
 * Fills a list of circular story thumbnails. Position 0 opens the full video list, and each later
 * position shows the StoryVideoRow at index position minus one. onBindViewHolder resets each
 * recycled holder, then sets the thumbnail, the title, the click action and a ring tint that turns
 * gray once StoryManager reports the match as watched. Opening a story needs a logged-in session;
 * otherwise an alert is shown, and its login button is forwarded to the OnLoginClickedListener.
 * setMatches replaces the array and redraws every row.
 */
package com.sysabex.gollercepte.view.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.utils.DeviceDimensionsHelper
import com.weltato.sysabexGollerCepte.utils.StoryManager
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.StoryDetailActivity
import com.sysabex.gollercepte.view.activities.VideoActivity
import com.sysabex.resourcemodule.R
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.setButtonTint
import com.sysabex.utils.showAlert
import com.sysabex.utils.sendScreenViewEvent
import com.sysabex.widget.CircleImageView

class StoryVideoAdapter(var matchVideos: Array<StoryVideoRow>?,
                        private val listener: OnLoginClickedListener)
    : RecyclerView.Adapter<StoryVideoAdapter.ViewHolder>() {

    /**
     * Called only from the positive button of the alert shown when a logged-out user taps a story.
     */
    interface OnLoginClickedListener {
        fun onLoginClicked()
    }

    /**
     * Holds the thumbnail, the two-team title and the progress ring of one circular_video_item
     * view.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var videoThumb: CircleImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.video_thumb)
        var shortNameTitle: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.video_short_name)
        var videoProgress: AppCompatImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.videoProgress)
    }


    // first item is the "all videos" entry, the rest are the match stories
    override fun getItemCount(): Int {
        // A null array still yields the single entry at position 0.
        return 1 + (matchVideos?.size ?: 0)
    }

    /**
     * Accepts null, which leaves only the entry at position 0, and rebinds all rows.
     */
    fun setMatches(matches: Array<StoryVideoRow>?) {
        matchVideos = matches
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These are the ring and title colors for an unwatched story. They switch to gray below
        // for a watched match and are not used at position 0.
        var colorPrimary = R.color.main_top_menu_background
        var colorSecondary = R.color.tr_black

        if (position == 0) {
            holder.shortNameTitle.text = "Tüm Videolar"

            // The entry's title is black when globals report the main app and the top menu
            // background color otherwise.
            if (GollerCepteBaseApp.instance.globals.isMainApp())
                holder.shortNameTitle.setTextColor(ContextCompat.getColor(holder.shortNameTitle.context, R.color.tr_black))
            else
                holder.shortNameTitle.setTextColor(ContextCompat.getColor(holder.shortNameTitle.context, R.color.main_top_menu_background))

            with(holder.videoThumb) {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.all_video_play_icon))
                setColorFilter(ContextCompat.getColor(context, android.R.color.white))
                setCircleBackgroundColor(ContextCompat.getColor(context, R.color.team_theme_main_color))
                alpha = 1f
            }
            // Logs a screen view before opening VideoActivity.
            holder.itemView.setOnClickListener {
                it.context.sendScreenViewEvent("Güncel/Videolar")
                it.context.startActivity(Intent(it.context, VideoActivity::class.java))
            }
        } else {
            // The array index is one less than the position because of the entry at 0. A null
            // array ends the bind here.
            val match = matchVideos?.get(position - 1) ?: return

            // Clears the white filter and the team background that the position 0 entry may have
            // left on this recycled holder, and the image or load of the row it showed before.
            with(holder.videoThumb) {
                colorFilter = null
                setCircleBackgroundColor(Color.TRANSPARENT)
                Glide.with(this).clear(this)
                setImageResource(R.drawable.soccer_photo)
            }


            // Titles read HOME-AWAY in upper case, converted with the device's default locale.
            holder.shortNameTitle.text = "${match.homeTeamShortName}-${match.awayTeamShortName}".toUpperCase()
            // This black is overwritten at the end of the bind by the watched or unwatched color.
            holder.shortNameTitle.setTextColor(ContextCompat.getColor(holder.shortNameTitle.context, R.color.tr_black))

            // The thumbnail and the click handler are set only when the match has videos; a match
            // without videos opens nothing.
            if (!Validate.isNullOrEmpty(match.matchVideoList)) {
                if (!Validate.isNullOrEmpty(match.imageUrl)) {
                    // Corners are rounded with a 33 dp radius converted to pixels, and euro_play
                    // shows while loading and on failure. Without an imageUrl, the soccer_photo
                    // set above stays.
                    val requestOptions = RequestOptions()
                        .transform(RoundedCorners(DeviceDimensionsHelper.convertDpToPixel(33.0f, holder.videoThumb.context)))
                        .error(R.drawable.euro_play).placeholder(R.drawable.euro_play)
                        .centerCrop()
                    holder.videoThumb.loadWithGlide(match.imageUrl, requestOptions = requestOptions)
                }
                holder.itemView.setOnClickListener {
                    it?.context?.let { itContext ->
                        if (AuthenticationManager.getInstance().session.isLoggedIn) {
                            // The detail screen gets the whole array plus this story's index. The
                            // position used is the one captured when this row was bound.
                            itContext.startActivity(StoryDetailActivity.createIntent(it.context, matchVideos!!, position - 1))
                        } else {
                            itContext.resources.apply {
                                val title = getString(R.string.warning)
                                val message = getString(R.string.login_required)
                                val positiveText = getString(R.string.login)
                                val negativeText = getString(R.string.cancel)

                                                       // Only the login button is given an action; no
                                                       // listener is passed for the cancel button.
                                                       it.context.showAlert(title = title,
                                                       message = message,
                                     positiveButtonText = positiveText,
                                 negativeButtonText = negativeText,
                                         positiveButtonListener = { _, _ ->
                                             listener.onLoginClicked()
                                         }
                                 )
                            }
                        }
                    }
                }
            } else holder.itemView.setOnClickListener(null)

            // A watched match turns both the ring and the title gray.
            if (StoryManager.isMatchWatched(match.matchId)) {
                colorPrimary = R.color.gray_story_circle
                colorSecondary = R.color.gray_story_circle
            }
            holder.shortNameTitle.setTextColor(ContextCompat.getColor(holder.shortNameTitle.context, colorSecondary))

            val color = ContextCompat.getColorStateList(holder.videoProgress.context, colorPrimary)
            // getColorStateList can return null, and then the ring keeps its previous tint.
            if (color != null) holder.videoProgress.setButtonTint(color)
        }
    }


    /**
     * One layout serves every position, including the entry at 0, so holders move between the
     * entry and the story rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater
               .from(parent.context)
               .inflate(com.sysabex.gollercepte1967.R.layout.circular_video_item,parent,false)
        return ViewHolder(view)
    }
}
