/*
 * Each callback method enqueues one NewsService call and hands its callback either the body or a
 * failure; a non-2xx status and an empty body both count as failure. Only getNews keeps state:
 * successful pages are appended to loadedNews, and a response to a request with an empty
 * lastNewsId empties it first. fetchNewsSources suspends instead, awaiting the response and
 * passing it with its callback to BaseRepo's doDataProcess.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.news.NewsRssResponse
import com.weltato.sysabexGollerCepte.network.services.news.NewsService
import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.NewsSource
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNewsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * News lists and articles. The sport news pages loaded so far are kept in allNews, and each page
 * reports the whole list, so that the next page can be asked for after its last item.
 */
class NewsRepository(val newsService: NewsService) : BaseRepo(), NewsDataSource {

    private val loadedNews = ArrayList<SportNews>()

    /**
     * This is the backing list itself, not a copy, so a reader sees later pages and clearNews as
     * they happen.
     */
    val allNews: List<SportNews>
        get() = loadedNews

    /**
     * After clearing, a page fetched with a non-empty lastNewsId is appended to an empty list.
     */
    fun clearNews() {
        loadedNews.clear()
    }

    override fun getNews(
        lastNewsId: String,
        pagePosition: String?,
        lastNewsDateValue: String?,
        callback: NewsDataSource.SportNewsCallback?
    ) {
        // lastNewsId decides whether the list is restarted on success; pagePosition and
        // lastNewsDateValue are passed on as they are, null included.
        newsService.getNews(lastNewsId, pagePosition, lastNewsDateValue)
            .enqueue(object : Callback<List<SportNews>> {
                override fun onFailure(call: Call<List<SportNews>>, t: Throwable) {
                    callback?.onFail(t)
                }

                override fun onResponse(call: Call<List<SportNews>>, response: Response<List<SportNews>>) {
                    val page = response.body()
                    if (response.isSuccessful && page != null) {
                        // A first page starts the list again.
                        if (lastNewsId.isEmpty()) loadedNews.clear()
                        loadedNews.addAll(page)
                        // A copy is handed over so that the receiver's list does not change when
                        // later pages arrive. For example, after two 10-item pages the second
                        // callback receives 20 items.
                        callback?.onNewsLoaded(ArrayList(loadedNews))
                    } else {
                        // A 200 response with an empty body also lands here, giving the message
                        // "news: HTTP 200".
                        callback?.onFail(RuntimeException("news: HTTP ${response.code()}"))
                    }
                }
            })
    }

    override fun getNewsDetails(
        newsId: String,
        lastNewsDateValue: String?,
        newsDetailsCallback: NewsDataSource.NewsDetailsCallback
    ) {
        // A null date is sent as an empty string.
        newsService.getNewsDetails(newsId, lastNewsDateValue ?: "")
            .enqueue(object : Callback<NewsDetailResponse> {
                override fun onFailure(call: Call<NewsDetailResponse>, t: Throwable) {
                    newsDetailsCallback.onFail(t)
                }

                override fun onResponse(call: Call<NewsDetailResponse>, response: Response<NewsDetailResponse>) {
                    val news = response.body()
                    if (response.isSuccessful && news != null) {
                        newsDetailsCallback.onNewsLoaded(news)
                    } else {
                        newsDetailsCallback.onFail(RuntimeException("news detail: HTTP ${response.code()}"))
                    }
                }
            })
    }

    override fun getRssNews(
        newsSources: java.util.ArrayList<String>,
        rssNewsCallback: NewsDataSource.RSSNewsCallback
    ) {
        newsService.getRssNews(newsSources).enqueue(object : Callback<NewsRssResponse> {
            override fun onFailure(call: Call<NewsRssResponse>, t: Throwable) {
                rssNewsCallback.onFail(t)
            }

            override fun onResponse(call: Call<NewsRssResponse>, response: Response<NewsRssResponse>) {
                val news = response.body()
                if (response.isSuccessful && news != null) {
                    rssNewsCallback.onRssNewsLoaded(news)
                } else {
                    // Unlike getNews and getNewsDetails, this failure passes null, so onFail must
                    // accept a null throwable. The same holds for both Yaani methods below.
                    rssNewsCallback.onFail(null)
                }
            }
        })
    }

    override fun getYaaniNews(
        category: String,
        index: Int,
        yaaniNewsCallback: NewsDataSource.YaaniNewsCallback
    ) {
        newsService.getYaaniNews(category, index).enqueue(object : Callback<YaaniNewsResponse> {
            override fun onFailure(call: Call<YaaniNewsResponse>, t: Throwable) {
                yaaniNewsCallback.onFail(t)
            }

            override fun onResponse(call: Call<YaaniNewsResponse>, response: Response<YaaniNewsResponse>) {
                val news = response.body()
                if (response.isSuccessful && news != null) {
                    // A missing resultList is delivered as an empty list, so a successful response
                    // always reads as a list, possibly empty.
                    yaaniNewsCallback.onYaaniNewsLoaded(news.resultList ?: emptyList())
                } else {
                    yaaniNewsCallback.onFail(null)
                }
            }
        })
    }

    override fun getYaaniNewsFiltered(
        category: String,
        index: Int,
        newsSources: java.util.ArrayList<String>,
        yaaniNewsCallback: NewsDataSource.YaaniNewsCallbackFiltered
    ) {
        newsService.getYaaniNewsFiltered(category, index, newsSources).enqueue(object : Callback<YaaniNewsResponse> {
            override fun onFailure(call: Call<YaaniNewsResponse>, t: Throwable) {
                yaaniNewsCallback.onFail(t)
            }

            override fun onResponse(call: Call<YaaniNewsResponse>, response: Response<YaaniNewsResponse>) {
                val news = response.body()
                if (response.isSuccessful && news != null) {
                    // The filtered variant hands over the whole response, not just resultList.
                    yaaniNewsCallback.onYaaniNewsLoadedFiltered(news)
                } else {
                    yaaniNewsCallback.onFail(null)
                }
            }
        })
    }

    override suspend fun fetchNewsSources(sourceCallback: BaseDataCallback<List<NewsSource>>) {
        // The call is suspended until the sources response arrives; doDataProcess then receives it
        // together with sourceCallback.
        doDataProcess(sourceCallback, { newsService.getNewsSources().awaitResponse() })
    }
}
