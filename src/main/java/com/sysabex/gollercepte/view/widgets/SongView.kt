/*
 * Plays a question's audio through a MediaPlayer while a looping Lottie animation runs over a
 * sound background. setMediaPlayer replaces any earlier player, prepares the new one
 * asynchronously and passes the media order to the callback when it is ready. startPlaying, stop,
 * mute and volumeOn act on the current player, and detaching releases it.
 */
package com.sysabex.gollercepte.view.widgets

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.gollercepte1967.R

class SongView(context: Context, val attrs: AttributeSet?)
	: FrameLayout(context, attrs) {

	/**
	 * Null before the first setMediaPlayer call and after detach; it is public, so callers can
	 * replace it.
	 */
	var mMediaPlayer: MediaPlayer? = null

	init {
		LottieAnimationView(context).also {
			it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT)
			it.setImageAssetsFolder("assets/")
			it.setAnimation("audio.json")
			// The animation loops regardless of whether any audio is playing.
			it.repeatCount = LottieDrawable.INFINITE
			it.playAnimation()
			addView(it)
		}

		background = AppCompatResources.getDrawable(context, R.drawable.bg_sound)
	}

	/**
	 * Every call makes a new MediaPlayer. The earlier one is released first.
	 */
	fun setMediaPlayer(media: QuestionMedia, call: ((Int) -> Unit)?) {
		// An exception from setup is printed and swallowed, and mMediaPlayer keeps the new
		// instance in whatever state it reached.
		try {
			mMediaPlayer?.release()
			mMediaPlayer = null
			mMediaPlayer = MediaPlayer()
			mMediaPlayer?.also {
				it.setDataSource(media.media)
				it.prepareAsync()
				it.setOnPreparedListener {
					// A media without an order is reported as -9, the same as in QVideoView.
					call?.invoke(media.order ?: -9)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun startPlaying() {
		mMediaPlayer?.start()
	}

	fun stop() {
		mMediaPlayer?.stop()
	}

	fun mute() {
		mMediaPlayer?.setVolume(0f, 0f)
	}

	fun volumeOn() {
		mMediaPlayer?.setVolume(1f, 1f)
	}

	/**
	 * After a reattach there is no player until setMediaPlayer runs again.
	 */
	override fun onDetachedFromWindow() {
		mMediaPlayer?.release()
		mMediaPlayer = null
		super.onDetachedFromWindow()
	}

}
