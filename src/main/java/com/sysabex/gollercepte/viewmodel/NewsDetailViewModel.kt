/*
 * Holds one news detail for a screen and pages to the next one. loadNewData fetches by id, and
 * loadMore reuses the shown item's id and date. Every repository callback writes its result, or
 * null on failure, into the LiveData.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse
import com.sysabex.gollercepte.data.NewsDataSource
import com.sysabex.gollercepte.data.NewsRepository

class NewsDetailViewModel(private val repo: NewsRepository) : ViewModel() {

    /**
     * Guards loadMore against overlapping requests. Only loadMore sets it, and both callbacks
     * clear it.
     */
    private var isLoading = false

    private var _newsDetailLiveData = MutableLiveData<NewsDetailResponse>()
    val newsDetailLiveData get() = _newsDetailLiveData

    private fun getNewsDetails(newsId: String, lastNewsDateValue: String? = null) {
        repo.getNewsDetails(newsId, lastNewsDateValue, object : NewsDataSource.NewsDetailsCallback {
            override fun onFail(throwable: Throwable) {
                isLoading = false
                // A failure clears the shown detail, so loadMore does nothing until a later load
                // succeeds.
                _newsDetailLiveData.value = null
            }

            override fun onNewsLoaded(newsDetail: NewsDetailResponse) {
                isLoading = false
                _newsDetailLiveData.value = newsDetail
            }
        })
    }

    fun loadMore() {
        if (!isLoading && _newsDetailLiveData.value != null) {
            isLoading = true
            // Requests the following item using the shown item's id and its dateValue with "/"
            // prepended.
            _newsDetailLiveData.value!!.newsId?.let { getNewsDetails(it, "/"+_newsDetailLiveData.value!!.dateValue) }
        }
    }

    fun loadNewData(newsId: String) {
        getNewsDetails(newsId)
    }
}
