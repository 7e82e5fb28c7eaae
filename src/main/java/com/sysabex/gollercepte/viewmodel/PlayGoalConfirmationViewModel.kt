/*
 * Sends two confirmation requests through a repository and publishes each outcome in a
 * MutableLiveData, which the getters return as-is, so callers can write to it too. On failure the
 * stack trace is printed and null is stored, so an observer cannot tell a failure apart from a
 * null response. Values are set with value rather than postValue, which LiveData allows only on
 * the main thread, so the repository callbacks must arrive there.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalConfirmationRequest
import com.sysabex.gollercepte.data.ConfirmationDataSource
import com.sysabex.gollercepte.data.PlayGoalConfirmationRepository

class PlayGoalConfirmationViewModel constructor(private val playGoalConfirmationRepo: PlayGoalConfirmationRepository) : ViewModel() {


    private val confirmationData = MutableLiveData<ConfirmationResponse?>()
    private val confirmAndPlayData = MutableLiveData<CodeConfirmResponse?>()

    fun getConfirmAndPlayData(): MutableLiveData<CodeConfirmResponse?> {
        return confirmAndPlayData
    }

    fun getConfirmationData(): MutableLiveData<ConfirmationResponse?> {
        return this.confirmationData
    }

    /**
     * Sends the entered code and stores the response in confirmAndPlayData, or null on failure.
     */
    fun confirmAndPlay(codeConfirmRequest: CodeConfirmRequest) {
        playGoalConfirmationRepo.confirmAndPlay(codeConfirmRequest, object : ConfirmationDataSource.ConfirmAndPlayCallback {
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                confirmAndPlayData.value = null
            }

            override fun onLoadData(baseResponseCode: CodeConfirmResponse?) {
                confirmAndPlayData.value = baseResponseCode
            }

        })


    }

    /**
     * Overloads the getter's name. This version starts a request, while the no-argument version
     * returns the LiveData that the request fills.
     */
    fun getConfirmationData(playGoalConfirmationRequest: PlayGoalConfirmationRequest) {
        playGoalConfirmationRepo.getConfirmation(playGoalConfirmationRequest, object :
                ConfirmationDataSource.ConfirmationDataCallback {
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                confirmationData.value = null
            }

            override fun onLoadData(baseResponse: ConfirmationResponse?) {
                confirmationData.value = baseResponse
            }
        })
    }
}
