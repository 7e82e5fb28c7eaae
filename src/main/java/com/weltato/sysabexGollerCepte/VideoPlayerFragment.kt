/*
 * Plays a video from a URL held in the fragment's arguments. newInstance stores the URL and match
 * id in a Bundle, onCreate reads them back, and onViewCreated points the layout's VideoView at the
 * URL and starts playback. Because the values live in the arguments, they are still there when the
 * fragment is recreated.
 */
package com.weltato.sysabexGollerCepte

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

/**
 * newInstance writes these argument keys and onCreate reads them, so both sides must use the same
 * constants.
 */
const val VIDEO_FULL_URL = "video_full_url"
const val MATCH_ID = "match_id"

class VideoPlayerFragment : Fragment() {

    private var videoFullUrl: String? = null
    private var matchId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoFullUrl = it.getString(VIDEO_FULL_URL)
            matchId = it.getString(MATCH_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_video_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a URL the layout still shows, but nothing is loaded or played.
        videoFullUrl?.let {
            view.findViewById<VideoView>(R.id.videoView).apply {
                setVideoURI(Uri.parse(it))
                start()
            }
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(videoUrl: String, matchId: String) =
            VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(VIDEO_FULL_URL, videoUrl)
                    putString(MATCH_ID, matchId)
                }
            }
    }
}
