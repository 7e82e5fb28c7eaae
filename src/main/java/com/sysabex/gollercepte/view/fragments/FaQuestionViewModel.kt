/*
 * Loads FAQs from FAQRepo inside viewModelScope and publishes them through liveListData. The
 * launch is cancelled when the view model is cleared. The fragment observes the list and feeds it
 * to its adapter.
 */
package com.sysabex.gollercepte.view.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.faq.FAQRepo
import com.sysabex.gollercepte.data.faq.FAQuestion

import kotlinx.coroutines.launch

class FaQuestionViewModel:ViewModel() {
    val faqDataSource=FAQRepo()
    val liveListData=MutableLiveData<List<FAQuestion>>()

    fun getFAQ(){
        viewModelScope.launch {
            // Only onDataLoad is handled, so liveListData changes only when the repository
            // delivers data.
            faqDataSource.getFAQs(object : BaseDataCallback<List<FAQuestion>>{
                override fun onDataLoad(data: List<FAQuestion>) {
                    // postValue may be called from any thread and delivers the value on the main
                    // thread.
                    liveListData.postValue(data)
                }
            })

        }
    }

}
