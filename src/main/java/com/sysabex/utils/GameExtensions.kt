package com.sysabex.utils

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.gaming.library.api.model.ws.response.Game
import com.sysabex.gaming.library.api.model.ws.response.QuestionType
import com.sysabex.gollercepte.view.widgets.QVideoView
import com.sysabex.gollercepte.view.widgets.SongView
import com.sysabex.gollercepte.viewmodel.MQuestion
import java.util.Calendar

object GameExtensions {
    @BindingAdapter(requireAll = false, value = ["glideUrl", "errorDr"])
    @JvmStatic
    fun ImageView.glideUrl(url: String?, @DrawableRes errorDr: Int? = null) {
        loadWithGlide(url, errorDr, null)
    }

    @BindingAdapter("remainingDate")
    @JvmStatic
    fun TextView.calculate(game: Game) {
        // Milliseconds left until game.endTime; a past end time gives a negative diff and falls
        // into the else branch.
        val diff = game.endTime - Calendar.getInstance().timeInMillis
        // Whole days, truncated toward zero; for example 3 days 5 hours gives 3, and less than one
        // day gives 0.
        val days = (diff / (1000 * 60 * 60 * 24)).toInt()
        this.text = "Kalan Süre: " +
            if (days > 0)
                if (days >= 365)
                    "${days / 365} yıl"
                else if (days > 30) {
                    // Months are counted as 30 days and the rest is shown in whole weeks; 75 days
                    // gives "2 ay 2 hafta."
                    val week = days % 30 / 7
                    val hp = if (week > 0) " $week hafta." else "."
                    "${days / 30} ay$hp"
                } else if (days > 7) {
                    // 10 days gives "1 hafta 3 gün."
                    val day = days % 7
                    val hp = if (day > 0) " $day gün." else "."
                    "${days / 7} hafta$hp"
                } else {
                    // Hours left after taking out the whole days; 3 days 5 hours gives "3 gün 5
                    // saat."
                    val hours = (diff - 1000 * 60 * 60 * 24 * days) / (1000 * 60 * 60) % 24
                    val hp = if (hours > 0) " $hours saat." else "."
                    "$days gün$hp"
                }
            else {
                // With days at 0 this is the full remaining time; under one hour only minutes are
                // shown, and a negative diff gives negative minutes.
                val diff = diff - 1000 * 60 * 60 * 24 * days
                val hours = diff / (1000 * 60 * 60)
                val minutes = (diff - 1000 * 60 * 60 * hours) / (1000 * 60)
                if (hours > 0) "$hours saat" else "$minutes dakika"
            }
    }

    @BindingAdapter("live")
    @JvmStatic
    fun TextView.live(game: Game) {
        // A null remainingQuizLimit hides the view and leaves its text as it was.
        this.visibility =
            if (game.remainingQuizLimit == null)
                View.GONE
            else {
                this.text = "Kalan Oyun Hakkı: ${game.remainingQuizLimit}/${game.quizLimit}"
                View.VISIBLE
            }
    }

    /**
     * Returns true when the view does not match the question's media type; the view is then hidden
     * and the caller must stop.
     */
    private fun View.initState(mQ: MQuestion, type: QuestionType): Boolean {
        if (mQ.questionMedia.questionType != type) {
            visibility = View.GONE; return true
        } else visibility = View.VISIBLE
        return false
    }

    @BindingAdapter("imageRes")
    @JvmStatic
    fun AppCompatImageView.set(res: Int) {
        this.apply {
            // A resource id of 0 hides the image but keeps its space in the layout.
            if (res == 0) visibility = View.INVISIBLE else {
                visibility = View.VISIBLE
                setImageResource(res)
            }
        }
    }

    @BindingAdapter("mediaUpdate")
    @JvmStatic
    fun View.mediaState(isResume: Boolean) {
        if (this is QVideoView) stopPlayback()
        else if (this is SongView) mMediaPlayer?.stop()
    }

    @BindingAdapter(requireAll = false, value = ["questionMedia"])
    @JvmStatic
    fun View.loadVideo(mQ: MQuestion?) {
        val media = mQ?.questionMedia
        // Nothing happens when there is no media, so the view's visibility and playback stay as
        // they were.
        if (media?.media == null) return
        media?.run {
            val exeFun = mQ!!.pendingFunc
            if (this@loadVideo is QVideoView) {
                if (initState(mQ, QuestionType.VIDEO_QUESTION)) return
                val view = this@loadVideo as QVideoView
                // With a pending function the media is loaded with that callback; without one,
                // already loaded media is only started again.
                if (exeFun != null)
                    view.playVideoURL(this, exeFun)
                else
                    view.startPlayer()
            } else if (this@loadVideo is SongView) {
                if (initState(mQ, QuestionType.SONG_QUESTION)) return
                val view = this@loadVideo as SongView
                if (exeFun != null)
                    view.setMediaPlayer(this, exeFun)
                else
                    view.startPlaying()
            } else if (this@loadVideo is AppCompatImageView) {
                if (initState(mQ, QuestionType.IMAGE_QUESTION)) return
                // The image is only loaded when a pending function is set; without one, the image
                // view keeps what it already shows.
                if (exeFun != null) {
                    Glide.with(this@loadVideo).addDefaultRequestListener(object : RequestListener<Any?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Any?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Any?,
                            model: Any?,
                            target: Target<Any?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The pending function runs one second after the image is ready, with
                            // this media's order as its argument; the Handler is bound to the
                            // calling thread's Looper.
                            Handler().postDelayed({ exeFun(order) }, 1000)
                            return false
                        }

                    }).load(media.media).into(this@loadVideo)
                }
            }
        }
    }
}
