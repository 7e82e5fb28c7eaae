/*
 * Fragment-container screen for a press news item. It supplies its layout and a fixed title, and
 * newIntent packs the URL, the optional source and the title into extras.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent

class YaaniNewsDetailActivity : FragmentContainerActivity() {

    override val layoutId: Int = com.sysabex.gollercepte1967.R.layout.activity_rss_news_detail

    override val myTitle: String
        get() = "BASINDAN"

    companion object {
        const val ARG_TITLE = "title"
        @JvmStatic
        fun newIntent(
            context: Context,
            url: String,
            title: String,
            source: String? = null
        ): Intent {
            val intent = Intent(context, YaaniNewsDetailActivity::class.java)
            intent.putExtra("urlRss", url)
            // The source defaults to null and is still put, so the key is present with a null
            // value.
            intent.putExtra("sourceRss", source)
            intent.putExtra(ARG_TITLE, title)
            return intent
        }
    }
}
