/*
 * Lists press news in a LoadMoreRecyclerView that is the fragment's whole view. onViewCreated
 * resets the end-of-list flag stored in PrefsEncrypted and the page counter, then asks
 * NewsViewModel for page 1 with the user's source list. Reaching the end of the list raises
 * pageCount and fetches again, unless the flag shows the last page has arrived. The list observer
 * and the loading observer both hand the model's whole list to the adapter. The adapter replaces
 * its items with a copy that has no repeated urls.
 */
package com.weltato.sysabexGollerCepte.network.services.news.newsresponse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNews
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.YaaniNewsDetailActivity
import com.sysabex.gollercepte.viewmodel.NewsViewModel
import com.sysabex.utils.loadWithGlide
import com.sysabex.widget.LoadMoreRecyclerView
import java.util.Locale

/**
 * The "Basından" tab of AllNewsParentFragment: the press (Yaani) news of the user's news sources,
 * paged on scroll; a tap opens the article in YaaniNewsDetailActivity.
 */
class YaaniNewsFragment : BaseFragment() {

    /**
     * Set in onViewCreated; a fetch made before that does nothing, because of the safe call.
     */
    private var mModel: NewsViewModel? = null
    private val newsAdapter = YaaniNewsAdapter()
    /**
     * Page number sent with each fetch. It starts at 1, only the load-more listener raises it, and
     * onViewCreated sets it back to 1.
     */
    private var pageCount = 1

    companion object {
        fun newInstance(): YaaniNewsFragment = YaaniNewsFragment()
    }

    /**
     * The list is returned as the whole view, so onViewCreated can cast the view straight to
     * LoadMoreRecyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LoadMoreRecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context, RecyclerView.VERTICAL, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the model and its list outlive a recreated view of the same
        // fragment.
        mModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(NewsViewModel::class.java)
        val recyclerView = view as LoadMoreRecyclerView
        recyclerView.adapter = newsAdapter
        recyclerView.setOnLoadMoreListener {
            // "YaaniNewsFlag" is set by the model once the last page has arrived.
            if (!PrefsEncrypted.getBoolean("YaaniNewsFlag", false)) {
                // Raised before the fetch so the next page is asked for: the first time the end is
                // reached, 1 becomes 2.
                pageCount += 1
                fetchYaaniNews()
            }
        }
        mModel?.run {
            yaaniNewsList.observe(viewLifecycleOwner) { newsList ->
                newsList?.let { newsAdapter.updateData(it) }
                recyclerView.onLoadMoreComplete()
            }
            // Later pages are appended to the list without a new value, so the list is shown
            // again when loading ends.
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    showProgress()
                } else {
                    dismissProgress()
                    yaaniNewsList.value?.let { newsAdapter.updateData(it) }
                    recyclerView.onLoadMoreComplete()
                }
            }
        }
        // Cleared before the first fetch, so a flag stored during an earlier visit does not block
        // paging in this one.
        PrefsEncrypted.putBoolean("YaaniNewsFlag", false)
        pageCount = 1
        fetchYaaniNews()
    }

    /**
     * Fetches again with the current pageCount only when isOK is true; on false nothing is asked.
     */
    override fun onFailCreate(isOK: Boolean) {
        if (isOK) {
            fetchYaaniNews()
        }
    }

    private fun fetchYaaniNews() {
        // The team's short name, lowercased with the default locale, is the source list used when
        // no "newsTeam" value is stored.
        val teamName = GollerCepteBaseApp.getInstance().globals.teamNameShort.lowercase(Locale.getDefault())
        val sourceList = PrefsEncrypted.getString("newsTeam", teamName)
        // The result reaches the screen only through the model's yaaniNewsList and isLoading
        // observers.
        mModel?.fetchYaaniNewsList(sourceList, pageCount)
    }

    inner class YaaniNewsAdapter : RecyclerView.Adapter<YaaniNewsAdapter.YaaniNewsViewHolder>() {

        private val items = ArrayList<YaaniNews>()

        fun updateData(newsList: List<YaaniNews>) {
            // Each call fully replaces the content, so it must receive every page loaded so far.
            // distinctBy keeps the first item for each url, so all items with a null url collapse
            // into one.
            items.clear()
            // The same article may arrive on more than one page; it is shown once.
            items.addAll(newsList.distinctBy { it.url })
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YaaniNewsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_rss_news, parent, false)
            return YaaniNewsViewHolder(view)
        }

        override fun onBindViewHolder(holder: YaaniNewsViewHolder, position: Int) {
            holder.bindTo(items[position])
        }

        inner class YaaniNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Each lookup is forced non-null, so item_main_rss_news must contain all four views or
             * creating a holder throws.
             */
            private val newsItemImage = itemView.findViewById<AppCompatImageView>(R.id.news_item_image)!!
            private val newsItemDate = itemView.findViewById<AppCompatTextView>(R.id.news_item_date)!!
            private val newsItemSource = itemView.findViewById<AppCompatTextView>(R.id.news_item_source)!!
            private val newsItemTitle = itemView.findViewById<AppCompatTextView>(R.id.news_item_title)!!

            fun bindTo(news: YaaniNews) {
                // The thumbnail is cropped to fill and then given rounded corners with a radius of
                // 25 pixels.
                newsItemImage.loadWithGlide(news.thumbnail, RequestOptions().transform(CenterCrop(), RoundedCorners(25)))
                // Trims every character up to and including space, so tabs and newlines around the
                // title go too; a null title shows as empty.
                newsItemTitle.text = news.title?.trim { c -> c <= ' ' } ?: ""
                newsItemSource.text = news.displayURL ?: ""
                // pubDate goes through reformatDateString with the patterns dd.MM.yyyy and
                // dd.MM.yy; a null pubDate leaves the date empty.
                newsItemDate.text = news.pubDate?.let { reformatDateString(it, "dd.MM.yyyy", "dd.MM.yy") } ?: ""
                itemView.setOnClickListener {
                    // A tap on an item without a url does nothing. A missing title is passed on as
                    // "BASINDAN".
                    news.url?.let { url ->
                        it.context.startActivity(YaaniNewsDetailActivity.newIntent(it.context, url, news.title ?: "BASINDAN", news.displayURL))
                    }
                }
            }
        }
    }
}
