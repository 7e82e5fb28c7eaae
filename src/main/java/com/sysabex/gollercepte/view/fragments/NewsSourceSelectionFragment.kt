/*
 * Lists the RSS source names stored under "rssSourceNews" as switch rows, sorted alphabetically.
 * The chosen names are saved under "rssSourceSettings". When nothing is saved yet, every source
 * starts selected. Each toggle rewrites the saved list, so after the first click that stored list
 * replaces the all-selected default.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.viewmodel.NewsViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.inflater
import com.sysabex.utils.obtainViewModel

class NewsSourceSelectionFragment : BaseFragment() {

    /**
     * Set in onViewCreated before the adapter exists, so bind and the click listener always see it
     * initialised.
     */
    lateinit var selectedSources: ArrayList<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_source_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val newsViewModel = obtainViewModel(NewsViewModel::class.java)

        // The "[]" default means a missing key gives an empty list, and the RecyclerView shows no
        // rows.
        val sources = PrefsEncrypted.getJson(KEY_RSS_SOURCE_NEWS,
            "[]", object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>

        val savedSources = PrefsEncrypted.getJson(KEY_RSS_SOURCE_SETTINGS,
            null, object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>?

        // Without saved settings every source starts selected
        selectedSources = savedSources ?: arrayListOf<String>().apply {
            sources.forEach {
                add(it)
            }
        }

        // Sorting happens after the copy, so selectedSources keeps the stored order while the rows
        // appear alphabetically.
        sources.sort()

        requireView().findViewById<RecyclerView>(com.weltato.sysabexGollerCepte.R.id.list).apply {

            adapter = object : RecyclerView.Adapter<Holder>(){
                override fun getItemCount() = sources.size

                override fun onBindViewHolder(holder: Holder, position: Int) {
                    holder.bind(sources[position])
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                    return Holder(parent.inflater.inflate(R.layout.item_news_source_title, parent, false))
                }
            }

        }
    }

    /**
     * Rows are recycled, so bind resets the title, listener, tag and checked state every time.
     * Setting isChecked does not fire the OnClickListener, so binding never writes to preferences.
     */
    inner class Holder(v: View) : RecyclerView.ViewHolder(v){
        fun bind(str: String){

            itemView.findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvNewsSourceTitle).text = str

            itemView.findViewById<SwitchMaterial>(com.weltato.sysabexGollerCepte.R.id.switchNewsSource).run {
                setOnClickListener(switchClickListener)
                tag = str
                isChecked = selectedSources.contains(str)
            }

        }
    }

    /**
     * One listener serves all rows and tells them apart by the tag that bind set to the source
     * name.
     */
    val switchClickListener = object : View.OnClickListener{
        override fun onClick(v: View?) {
            if (v == null) return
            if (v !is SwitchMaterial) return

            v.tag?.let { it ->
                if (it is String){
                    if (v.isChecked)  selectedSources.add(it) else selectedSources.remove(it)
                }
            }

            // Writes the whole list on each click. The first toggle therefore saves the full
            // default selection minus or plus that one source.
            PrefsEncrypted.putJson(KEY_RSS_SOURCE_SETTINGS, selectedSources)
        }
    }

    companion object{
        const val KEY_RSS_SOURCE_SETTINGS = "rssSourceSettings"
        const val KEY_RSS_SOURCE_NEWS = "rssSourceNews"
    }
}
