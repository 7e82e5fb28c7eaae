/*
 * Loads onboarding data for the UI. getOnBoard runs the repository fetch in viewModelScope and
 * passes the result to onBoardLiveData through a callback. A failure posts null, so observers must
 * handle null as the error case.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.onboarding.OnBoardingRepo
import com.sysabex.gollercepte.data.onboarding.OnBoardingResponse
import com.sysabex.gollercepte.exception.BaseException
import kotlinx.coroutines.launch

class OnBoardViewModel(val repo: OnBoardingRepo) : ViewModel() {
    var onBoardLiveData = MutableLiveData<OnBoardingResponse?>()

    fun getOnBoard() {
        viewModelScope.launch {
            repo.fetchOnBoardingData(object : BaseDataCallback<OnBoardingResponse> {
                // A null post lets observers tell a failure apart from a missing update.
                override fun onFail(throwable: BaseException?) {
                    super.onFail(throwable)
                    onBoardLiveData.postValue(null)
                }

                override fun onMessage(data: String?) {
                    super.onMessage(data)
                }

                // postValue is used because the repository may call back off the main thread.
                override fun onDataLoad(data: OnBoardingResponse) {
                    onBoardLiveData.postValue(data)
                }
            })
        }
    }
}
