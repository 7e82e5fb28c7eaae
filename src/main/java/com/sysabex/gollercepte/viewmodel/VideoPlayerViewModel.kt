/*
 * Wraps one ExoPlayer instance in a lifecycle-aware view model, exposing the player and a
 * simplified playback state through LiveData. The constructor registers this object on the given
 * lifecycle and builds the player, so resume, pause and destroy events on that lifecycle drive
 * play, pause and release. The player listener turns ExoPlayer callbacks into MediaPlayerState
 * values. playVideoURL rebuilds the player if it has been released, prepares an HTTP source and
 * starts playback.
 */
package com.sysabex.gollercepte.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

class VideoPlayerViewModel(application: Application,lifecycle : Lifecycle) : AndroidViewModel(application),LifecycleObserver {

    /**
     * Values are set by the player listener, the lifecycle hooks, playVideoURL and
     * onPlayerReleasedComplete, and observers read them through getPlayerState.
     */
    enum class MediaPlayerState {
        BUFFERING, READY,ERROR,UNKNOWN_MEDIA,COMPLETED,IDLE,RELEASED,KILL,PAUSED
    }

    /**
     * Null before initPlayer runs and after releasePlayer; initPlayer builds a player only when
     * this is null, so it never creates a second one.
     */
    private val _exoPlayer = MutableLiveData<SimpleExoPlayer>()
    private val _playerState = MutableLiveData<MediaPlayerState>()

    init {
        // Registering before initPlayer ties the annotated resume, pause and destroy methods to
        // the caller's lifecycle for the life of this object.
        lifecycle.addObserver(this);
        initPlayer()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(Util.getUserAgent(getApplication(), "exoplayer-codelab"))
        // Builds a progressive HTTP source whose extractors accept TS streams with non-IDR
        // keyframes and ignore MP4 edit lists.
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(DefaultExtractorsFactory().setTsExtractorFlags(FLAG_ALLOW_NON_IDR_KEYFRAMES).setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)).createMediaSource(uri)
        return videoSource
    }

    private fun initPlayer() {
        if (_exoPlayer.value == null) {
            val exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(getApplication())
            // A new player starts paused; playback begins only through startPlayer or an ON_RESUME
            // event.
            exoPlayer.playWhenReady = false
            exoPlayer.addListener(object : Player.DefaultEventListener() {
                override fun onPlayerError(error: ExoPlaybackException?) {
                    _playerState.value = MediaPlayerState.ERROR
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // Only these four ExoPlayer states are mapped; any other value leaves the
                        // current state as it is.
                        when (playbackState) {
                            Player.STATE_IDLE -> {
                                _playerState.value = MediaPlayerState.IDLE
                            }
                            Player.STATE_BUFFERING -> {
                                _playerState.value = MediaPlayerState.BUFFERING
                            }
                            Player.STATE_READY -> {
                                _playerState.value = MediaPlayerState.READY
                            }
                            Player.STATE_ENDED -> {
                                _playerState.value = MediaPlayerState.COMPLETED
                            }
                        }
                }
            })
            _exoPlayer.value = exoPlayer
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumePlayer(){
        // Does nothing when the player has been released, and sets playWhenReady only if it is not
        // already true.
        _exoPlayer.value?.let {
            if (!it.playWhenReady) {
                it.playWhenReady = true
            }
        }
    }

    private fun startPlayer(){
        val exoPlayer :SimpleExoPlayer? = _exoPlayer.value
        if (exoPlayer == null || !exoPlayer.playWhenReady) {
            _exoPlayer.value?.let {
                if (!it.playWhenReady) {
                    it.playWhenReady = true
                }
            }
        }
    }

    fun getExoPlayer(): LiveData<SimpleExoPlayer> {
        return _exoPlayer
    }

    fun getPlayerState(): LiveData<MediaPlayerState> {
        return _playerState
    }

    override fun onCleared() {
        releasePlayer()
        super.onCleared()
    }


    fun onPlayerReleasedComplete(){
        _playerState.value = MediaPlayerState.KILL
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pausePlayer(){
        // PAUSED is posted only when the player was playing, so a second pause in a row posts
        // nothing.
        _exoPlayer.value?.let {
            if (it.playWhenReady){
                it.playWhenReady = false
                _playerState.value = MediaPlayerState.PAUSED
            }
        }
    }

    fun playVideoURL(url: String?) {
        // A null URL is reported as ERROR, and the player is not built or prepared.
        if(url == null){
            _playerState.value = MediaPlayerState.ERROR
            return
        }
        // A player released at destroy is built again here.
        initPlayer()
        Uri.parse(url)?.let {
            val mediaSource = buildMediaSource(it)
            // Passing true for the position argument starts each new URL from its default
            // position, not from where the previous item stopped.
            _exoPlayer.value?.prepare(mediaSource, true, false)
            startPlayer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun releasePlayer() {
        // Setting the value to null after release lets a later playVideoURL build a fresh player.
        // When ON_DESTROY and then onCleared both run, the second call skips release but posts
        // RELEASED again.
        _exoPlayer.value?.release()
        _exoPlayer.value = null
        _playerState.value = MediaPlayerState.RELEASED
    }

    fun stopPlayer() {
        // stop(true) resets the player but keeps the instance, so playVideoURL can prepare it
        // again without rebuilding it.
        _exoPlayer.value?.stop(true)
    }
}
