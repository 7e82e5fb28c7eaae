package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.sysabex.gollercepte.view.fragments.VideoListFragment

/**
 * Hosts VideoListFragment for one video category when no navigation controller can show it; the
 * extras are the fragment's arguments (category_key, category_name, isYoutube).
 */
class VideoListActivity : TtsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment writes the category name into this layout's tvVideoTitle.
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_video_list)
        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener { onBackPressed() }

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it again would reset it.
        if (savedInstanceState == null) {
            // The whole extras bundle becomes the fragment's arguments, so the bundle given to
            // createInstance must carry the fragment's keys.
            supportFragmentManager.beginTransaction()
                .replace(R.id.videoListContainer, VideoListFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onFailCreate(isOK: Boolean) {}

    /**
     * The views are looked up in onCreate.
     */
    override fun onFindViews() {}

    companion object {
        fun createInstance(context: Context, bundle: Bundle): Intent {
            return Intent(context, VideoListActivity::class.java).putExtras(bundle)
        }
    }
}
