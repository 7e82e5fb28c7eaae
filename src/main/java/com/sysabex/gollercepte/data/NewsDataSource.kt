/*
 * Declares asynchronous news operations. Each fetch reports through its own callback interface,
 * which has a success method carrying the parsed response and an onFail method carrying the error.
 * The sport, detail, RSS and Yaani fetches are plain callback methods, while fetching news sources
 * is a suspend function.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.news.NewsRssResponse
import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.NewsSource
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNewsResponse

interface NewsDataSource {
    /**
     * lastNewsId has a default, so callers may pass only the paging values and the callback. The
     * callback itself may be null.
     */
    fun getNews(lastNewsId: String = "", pagePosition: String?, lastNewsDateValue: String?, callback: SportNewsCallback?)
    interface SportNewsCallback {
        fun onNewsLoaded(newsList: List<SportNews>)
        fun onFail(throwable: Throwable)
    }
    fun getNewsDetails(newsId: String, lastNewsDateValue: String?, newsDetailsCallback: NewsDetailsCallback)
    interface NewsDetailsCallback {
        fun onNewsLoaded(newsDetail: NewsDetailResponse)
        fun onFail(throwable: Throwable)
    }
    fun getRssNews(newsSources: java.util.ArrayList<String>, rssNewsCallback: RSSNewsCallback)
    interface RSSNewsCallback {
        fun onRssNewsLoaded(newsDetail: NewsRssResponse)
        // For the RSS and both Yaani callbacks, onFail accepts a null throwable, unlike the sport
        // news and detail callbacks.
        fun onFail(throwable: Throwable?)
    }
    fun getYaaniNews(category:String, index:Int, yaaniNewsCallback: YaaniNewsCallback)
    interface YaaniNewsCallback {
        fun onYaaniNewsLoaded(newsDetail: List<YaaniNews>)
        fun onFail(throwable: Throwable?)
    }
    fun getYaaniNewsFiltered(category:String, index:Int, newsSources:java.util.ArrayList<String>, yaaniNewsCallback: YaaniNewsCallbackFiltered)
    interface YaaniNewsCallbackFiltered {
        fun onYaaniNewsLoadedFiltered(newsDetail: YaaniNewsResponse)
        fun onFail(throwable: Throwable?)
    }

    /**
     * This is a suspend function, so it must be called from a coroutine, and it reports through
     * the generic BaseDataCallback instead of a dedicated interface.
     */
    suspend fun fetchNewsSources(sourceCallback: BaseDataCallback<List<NewsSource>>)
}
