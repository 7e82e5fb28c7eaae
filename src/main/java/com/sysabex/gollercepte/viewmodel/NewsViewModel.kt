/*
 * Gathers a news screen's data from three repositories: paged sport news, filtered Yaani news,
 * story videos and upcoming matches. Each fetch registers a task name with the base class before
 * calling its repository. It removes that name in both its success and failure callbacks, so the
 * add and remove pair up. Results reach observers through LiveData. Sport-news paging reads the
 * repository's cached allNews to build the next request.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNews
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNewsResponse
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.data.FixtureDataSource
import com.sysabex.gollercepte.data.FixtureRepository
import com.sysabex.gollercepte.data.NewsDataSource
import com.sysabex.gollercepte.data.NewsRepository
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.data.VideoRepository
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow

class NewsViewModel(private val repo: NewsRepository, private val newsRepo: VideoRepository, private val fixtureRepo: FixtureRepository) : BaseViewModel() {

    /**
     * Task names passed to the base class's loading-task calls. Each fetch uses its own name, so
     * concurrent fetches are tracked apart.
     */
    private val taskMergerList = "getNewsList"
    private val taskMergerYaani = "getYaaniNews"
    private val taskMergerUpcoming = "getUpcoming"
    private val taskMergerStory = "getStory"
    private val taskList = ArrayList<String>()

    private var _newsListLiveData = MutableLiveData<ArrayList<SportNews>>()
    val newsListLiveData: LiveData<ArrayList<SportNews>> get() = _newsListLiveData

    private var _yaaniNewsList = MutableLiveData<ArrayList<YaaniNews>>()
    private var _newsLoad = MutableLiveData<Boolean?>()

    val newsLoad: LiveData<Boolean?> get() = _newsLoad
    val yaaniNewsList: LiveData<ArrayList<YaaniNews>> get() = _yaaniNewsList

    /**
     * The defaults request the first page: empty id, position "0" and empty date. On failure the
     * LiveData keeps its last list.
     */
    private fun getNewsList(newsId: String = "", pagePosition: String = "0", lastNewsDateValue: String = "") {
        addLoadingTask(taskMergerList)
        repo.getNews(newsId, pagePosition, lastNewsDateValue, object : NewsDataSource.SportNewsCallback {
            override fun onFail(throwable: Throwable) {
                removeLoadingTask(taskMergerList)
            }

            override fun onNewsLoaded(newsList: List<SportNews>) {
                _newsListLiveData.postValue(ArrayList(newsList))
                removeLoadingTask(taskMergerList)
            }
        })
    }

    fun fetchYaaniNewsList(category: String, index: Int) {
        addLoadingTask("fetchYaaniNewsList")
        // selectedArr holds the sources the user chose, and sourcesAll holds every source seen so
        // far. Both are JSON string lists in encrypted prefs that default to an empty array.
        val selectedArr: ArrayList<String> = PrefsEncrypted.getJson("rssSourceSettings", "[]", object : TypeToken<ArrayList<String>>() {}.type)
        var resp = ArrayList<YaaniNews>()
        val sourcesAll: ArrayList<String> = PrefsEncrypted.getJson("rssSourceNews", "[]", object : TypeToken<ArrayList<String>>() {}.type)
        // Known sources the user has not selected
        val allVideoSources = (sourcesAll - selectedArr).toCollection(arrayListOf())

        // The sources the user has not selected go to the repository as its filter list.
        repo.getYaaniNewsFiltered(category, index, allVideoSources, object : NewsDataSource.YaaniNewsCallbackFiltered {
            override fun onYaaniNewsLoadedFiltered(response: YaaniNewsResponse) {
                val isNextExist = response.next
                val newsList = response.resultList
                // Posts true for an empty page. A null resultList posts false, since null == 0 is
                // false.
                _newsLoad.postValue(newsList?.size == 0)
                "$index$newsList"
                // Each newly seen displayURL is added to both lists, so new sources start out
                // selected. For example, sourcesAll [a], selectedArr [] and a page with a and b
                // give sourcesAll [a, b] and selectedArr [b].
                val uniqueNewsList = newsList?.distinctBy { it.displayURL }?.toCollection(ArrayList())
                uniqueNewsList?.forEach {
                    if (!sourcesAll.contains(it.displayURL)) {
                        sourcesAll.add(it.displayURL)
                        selectedArr.add(it.displayURL)
                    }
                }
                // When the response reports no next page, a flag is stored in prefs.
                if (!isNextExist!!) {
                    PrefsEncrypted.putBoolean("YaaniNewsFlag", true)
                }
                PrefsEncrypted.putJson("rssSourceNews", sourcesAll)
                PrefsEncrypted.putJson("rssSourceSettings", selectedArr)

                // An index of 1 or lower replaces the list. Later pages are appended to the
                // current list in place.
                resp = newsList as ArrayList<YaaniNews>
                if (index > 1) {
                    _yaaniNewsList.value?.addAll(resp)
                } else {
                    _yaaniNewsList.postValue(resp)
                }
                removeLoadingTask("fetchYaaniNewsList")
            }

            override fun onFail(throwable: Throwable?) {
                // A failure posts null, so observers must handle a null list.
                _yaaniNewsList.postValue(null)
                removeLoadingTask("fetchYaaniNewsList")
            }
        })
    }

    val storyVideosLiveData = MutableLiveData<List<StoryVideoRow?>?>()

    fun getStoryVideos(category: String?) {
        addLoadingTask(taskMergerStory)
        newsRepo.getStoryVideos(category, object : VideoDataSource.StoryVideoCallback {
            override fun onStoryVideoLoaded(videoList: List<StoryVideoRow>) {
                storyVideosLiveData.postValue(videoList)
                removeLoadingTask(taskMergerStory)
            }

            override fun onFail() {
                removeLoadingTask(taskMergerStory)
            }
        })
    }

    fun getUpcomingMatches() {
        addLoadingTask(taskMergerUpcoming)
        fixtureRepo.getUpcomingMatches(object : FixtureDataSource.UpcomingMatchesCallback {
            override fun onFail() {
                removeLoadingTask(taskMergerUpcoming)
            }

            override fun onSuccess(upcomingMatches: UpcomingMatches) {
                upcomingMatchesLiveData.postValue(upcomingMatches)
                removeLoadingTask(taskMergerUpcoming)
            }
        })
    }

    var upcomingMatchesLiveData = MutableLiveData<UpcomingMatches?>()

    var newsSourcesLiveData = MutableLiveData<List<String?>?>()

    /**
     * Builds the next page request from the cached allNews: the last item's id and dateValue, with
     * the cached count as page position. For example, 20 cached items give position "20". allNews
     * must not be empty, since last() throws on an empty list.
     */
    fun loadMore() {
        val lastID = repo.allNews.last().newsId
        val lastPagePosition = repo.allNews.size.toString()
        val lastDate = repo.allNews.last().dateValue
        getNewsList(lastID, lastPagePosition, lastDate)
    }

    /**
     * Clears the repository cache, then publishes the current allNews at once with setValue. Only
     * after that does it request the first page.
     */
    fun loadNewData() {
        repo.clearNews()
        _newsListLiveData.value = ArrayList(repo.allNews)
        getNewsList("")
    }
}
