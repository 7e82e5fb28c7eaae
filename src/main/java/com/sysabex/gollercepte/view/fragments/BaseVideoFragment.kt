/*
 * Gives video fragments a VideoViewModel scoped to the hosting activity, so sibling fragments
 * share one model instance.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.viewmodel.VideoViewModel

open class BaseVideoFragment : BaseFragment() {
    var mModel: VideoViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no activity is attached, model is null and mModel stays null, so subclasses must
        // null-check it.
        val model = activity?.run {
            ViewModelProvider(this, ViewModelFactory.getInstance())
                .get(VideoViewModel::class.java)
        }

        // Only the all-videos page starts loading the full list at creation.
        if (this is AllVideosFragment) {
            if (model != null) {
                model.getAllVideos()
            }
        }
        mModel = model
    }

    override fun onFailCreate(isOK: Boolean) {

    }

}
