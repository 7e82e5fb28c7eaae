/*
 * Hosts a navigation graph of news pages on top of the shared video activity base, and passes a
 * starting page index from the launching intent into the graph's start arguments. Callers should
 * build the intent with newIntent so the extra key matches. Hosted screens can call updateTitle to
 * change the header text.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.sysabex.gollercepte1967.R

class AllNewsActivity : VideoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_all_news)

        intent?.let {
            // A missing extra falls back to page 0.
            val pageIndex: Int = it.getIntExtra(PAGE_INDEX, 0)

            val bundle = bundleOf(PAGE_INDEX to pageIndex)
            Navigation.findNavController(this, R.id.all_news_nav).setGraph(R.navigation.all_news_nav, bundle)
        }
    }

    fun updateTitle(pageTitle: String) {
        findViewById<TextView>(R.id.tvVideoTitle)?.text = pageTitle
    }

    companion object {
        private const val PAGE_INDEX = "pageIndex"

        @JvmStatic
        fun newIntent(context: Context, startingPageIndex: Int) = Intent(context, AllNewsActivity::class.java).apply {
            putExtra(PAGE_INDEX, startingPageIndex)
        }
    }
}
