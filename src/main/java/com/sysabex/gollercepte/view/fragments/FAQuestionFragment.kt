/*
 * Shows a searchable FAQ list. Each time the view is created, the fragment gets its
 * FaQuestionViewModel, starts a fetch, and fills a FaQAdapter from the view model's LiveData.
 * Search text is sent to the adapter's filter on every change.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.sysabex.gollercepte.view.adapters.FaQAdapter
import com.sysabex.gollercepte1967.R

class FAQuestionFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.faquestion_fragment, container, false)
    }

    lateinit var viewModel: FaQuestionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default provider is used with no factory, which works because FaQuestionViewModel
        // has a no-argument constructor.
        viewModel = ViewModelProvider(this).get(FaQuestionViewModel::class.java)
        // Called on every onViewCreated, so recreating the view starts a new fetch on the same
        // view model.
        viewModel.getFAQ()
        // Starts empty until liveListData emits.
        val adapter = FaQAdapter(arrayListOf())
        requireView().findViewById<RecyclerView>(com.weltato.sysabexGollerCepte.R.id.ss_rv).adapter = adapter


        // Every emission replaces the adapter contents.
        viewModel.liveListData.observe(viewLifecycleOwner) { adapter.update(it) }
        requireView().findViewById<SearchView>(com.weltato.sysabexGollerCepte.R.id.search).setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            // Returning false leaves submit handling to the SearchView.
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters on each keystroke; a null query is passed through unchanged.
                adapter.filter(newText)
                return true
            }

        })
    }
}
