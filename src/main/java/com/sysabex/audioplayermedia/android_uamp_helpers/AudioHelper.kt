/*
 * Wraps AudioManager audio focus calls for music playback in a stream-based form and an
 * AudioFocusRequest form for API 26 and up. Each abandon call must get the same listener or
 * request object that was used to gain focus.
 */
package com.sysabex.audioplayermedia.android_uamp_helpers

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi

class AudioHelper {
  companion object {
    fun requestAudioFocus(context: Context, afChangeListener: AudioManager.OnAudioFocusChangeListener?): Int {
      val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
      // A null listener is replaced with a no-op so the request still goes through for the music
      // stream with full gain.
      return am.requestAudioFocus(afChangeListener ?: AudioManager.OnAudioFocusChangeListener { },
              AudioManager.STREAM_MUSIC,
              AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonAudioFocus(context: Context, afChangeListener: AudioManager.OnAudioFocusChangeListener) {
      val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
      am.abandonAudioFocus(afChangeListener)
    }

    /**
     * A call with only a context and a listener resolves to the overload above, because Kotlin
     * prefers the candidate that needs no default arguments; passing a handler or a callback
     * selects this one.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestAudioFocus(context: Context, afChangeListener: AudioManager.OnAudioFocusChangeListener? = AudioManager.OnAudioFocusChangeListener { },
                          handler: Handler? = null, callback: ((AudioFocusRequest) -> Unit)? = null
    ): Int {
      val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
      val mFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
        setAudioAttributes(AudioAttributes.Builder().run {
          setUsage(AudioAttributes.USAGE_MEDIA)
          setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          build()
        })
        // Delayed gain lets the request return AUDIOFOCUS_REQUEST_DELAYED rather than failing
        // while another app holds focus.
        setAcceptsDelayedFocusGain(true)
        // Without a handler a null listener becomes a no-op; with one, a null listener throws
        // NullPointerException.
        if (handler == null) {
          setOnAudioFocusChangeListener(afChangeListener ?: AudioManager.OnAudioFocusChangeListener { })
        } else {
          setOnAudioFocusChangeListener(afChangeListener!!, handler)
        }
        build()
      }
      // The callback sees the built request before focus is requested, so the caller can keep it
      // for abandonAudioFocus below.
      callback?.invoke(mFocusRequest)
      return am.requestAudioFocus(mFocusRequest)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun abandonAudioFocus(context: Context, mFocusRequest: AudioFocusRequest) {
      val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
      am.abandonAudioFocusRequest(mFocusRequest)
    }
  }
}
