package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.viewpager.widget.ViewPager

import com.sysabex.gollercepte.view.adapters.StoryFragmentAdapter
import com.sysabex.gollercepte.view.fragments.StoryFragment
import com.sysabex.widget.SwipeBlockableViewPager
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow

/**
 * Shows the match stories one page each (StoryFragment), starting at the story that was tapped;
 * the story on screen starts (StoryFragment.onVisibleUser) once laid out and whenever its page is
 * selected; playNext turns to the next story when one ends, and closes after the last.
 */
class StoryDetailActivity : BaseActivity() {

    companion object {
        private const val KEY_STORIES = "stories"
        private const val KEY_POSITION = "position"

        fun createIntent(context: Context, stories: Array<StoryVideoRow>, position: Int): Intent {
            return Intent(context, StoryDetailActivity::class.java)
                .putExtra(KEY_STORIES, stories)
                .putExtra(KEY_POSITION, position)
        }
    }

    lateinit var viewPagerStory: SwipeBlockableViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_detail)
        @Suppress("UNCHECKED_CAST")
        val stories = (intent.getSerializableExtra(KEY_STORIES) as? Array<*>)
            ?.filterIsInstance<StoryVideoRow>()?.toTypedArray() ?: emptyArray()
        viewPagerStory = findViewById(R.id.pagerStory)
        viewPagerStory.adapter = StoryFragmentAdapter(supportFragmentManager, stories)
        // Set after the adapter so there are pages to select; this is the index of the tapped
        // story.
        viewPagerStory.currentItem = intent.getIntExtra(KEY_POSITION, 0)
        // Page fragments have no views until the first layout, so the first story is started from
        // here and not directly in onCreate.
        viewPagerStory.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call, so layout starts a story only once; later starts come
                // from page selection.
                viewPagerStory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                startVisibleStory()
            }
        })
        // Added after currentItem is set, so the first page does not reach onPageSelected; the
        // layout listener covers it.
        viewPagerStory.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = startVisibleStory()
        })
    }

    /** The pager's primary page is the one whose user-visible hint is set. */
    private fun startVisibleStory() {
        // A page whose view is not created yet is skipped.
        supportFragmentManager.fragments.filterIsInstance<StoryFragment>()
            .firstOrNull { it.userVisibleHint && it.view != null }?.onVisibleUser()
    }

    fun playNext() {
        val count = viewPagerStory.adapter?.count ?: 0
        // With 5 stories, items 0 to 3 move on and item 4 finishes; with no stories, count - 1 is
        // -1 and the screen closes.
        if (viewPagerStory.currentItem < count - 1) {
            viewPagerStory.currentItem = viewPagerStory.currentItem + 1
        } else {
            finish()
        }
    }
}
