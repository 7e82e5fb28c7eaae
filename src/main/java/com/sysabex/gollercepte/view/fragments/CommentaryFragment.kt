/*
 * Shows a vertical, swipe-to-refresh list of comments fed by a CommentaryViewModel shared through
 * the activity. Once the activity exists, the fragment starts a fetch, sets up the adapter and the
 * refresh gesture, and then observes the view model's comment list. Each update stops the spinner,
 * adjusts the shadow and padding, replaces the adapter's data and scrolls to the top. Every
 * refresh path (swipe, onRefreshFragment and onResume) shows the spinner and calls getComments,
 * and it relies on the observer to clear the spinner.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.adapters.CommentaryAdapter
import com.sysabex.gollercepte.viewmodel.CommentaryViewModel
import com.sysabex.utils.convertDpToPixel
import kotlin.math.roundToInt

class CommentaryFragment : BaseDetailFragment(){

    /**
     * Null until onActivityCreated, and it stays null if no activity is attached, in which case
     * every refresh call here does nothing.
     */
    var viewModel : CommentaryViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.commentary_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider scoped to the activity returns the same instance for every fragment of
        // that activity, and apply starts the first fetch right away.
        viewModel =  activity?.let { ViewModelProvider(it, ViewModelFactory.getInstance())[CommentaryViewModel::class.java] }?.apply {
            getComments()
        }
        // Must run after the view exists because setAdapter uses requireView, and before observe
        // so the observer can capture the adapter.
        val adapter = setAdapter()
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // requireView is not reached without a view.
        viewModel?.commentList?.observe(viewLifecycleOwner, { comments ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).isRefreshing = false
            comments ?: return@observe
            // No comments: hide the shadow and drop the padding around the list
            if (comments.isEmpty()) {
                requireView().findViewById<View>(R.id.shadow).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).setPadding(0, 0, 0, 0)
            }
            else {
                requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                // Padding order is left, top, right, bottom: 16, 20, 16 and 28 dp, each converted
                // to pixels and rounded to an integer.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).setPadding(
                    convertDpToPixel(16.0f,requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).context).roundToInt(),
                    convertDpToPixel(20.0f,requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).context).roundToInt(),
                    convertDpToPixel(16.0f,requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).context).roundToInt(),
                    convertDpToPixel(28.0f,requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).context).roundToInt())
            }
            adapter.updateList(comments)
            // Jumps to the first item so a reloaded list is shown from its top.
            requireView().findViewById<RecyclerView>(R.id.rvCommentary).scrollToPosition(0)
        })
    }

    private fun setAdapter(): CommentaryAdapter{
        val commentAdapter = CommentaryAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvCommentary).adapter=commentAdapter
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvCommentary).layoutManager = layoutManager
        requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).setColorSchemeResources(
            com.sysabex.resourcemodule.R.color.swipe_refresh_first_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_second_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_third_color,
            com.sysabex.resourcemodule.R.color.swipe_refresh_fourth_color
        )
        // The swipe starts a new fetch, and the observer turns the spinner off when data arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).isRefreshing = true
            viewModel?.getComments()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).isEnabled = true
        return commentAdapter
    }

    override fun onRefreshFragment() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swpCommentary).isRefreshing=true
        viewModel?.getComments()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so on first display getComments is called both here and
        // in onActivityCreated.
        onRefreshFragment()
    }

    companion object{
        fun newInstance(): CommentaryFragment {
            return CommentaryFragment()
        }
    }

}
