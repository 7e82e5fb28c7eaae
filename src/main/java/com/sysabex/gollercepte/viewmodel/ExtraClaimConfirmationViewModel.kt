/*
 * Runs two requests through the repository: one fetches confirmation details and one confirms a
 * code and pays. Each response goes into its own LiveData, written with setValue, which LiveData
 * allows only on the main thread, so the repository must call back there. On failure the error is
 * printed and null is published, so observers cannot tell a failure from a success that carried a
 * null body.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest
import com.sysabex.gollercepte.data.ConfirmationDataSource
import com.sysabex.gollercepte.data.ExtraClaimConfirmationRepository

class ExtraClaimConfirmationViewModel(val extraClaimConfirmationRepository: ExtraClaimConfirmationRepository) :ViewModel() {
     val confirmationData = MutableLiveData<ConfirmationResponse>()
     /**
      * Nullable so that a failed confirm-and-pay can be published as null.
      */
     val confirmAndPay = MutableLiveData<CodeConfirmResponse?>()

     fun getConfirmationData(extraClaimsConfirmationRequest: ExtraClaimsConfirmationRequest) {
          extraClaimConfirmationRepository.getConfirmation(extraClaimsConfirmationRequest,object :ConfirmationDataSource.ConfirmationDataCallback{
               override fun onLoadData(baseResponse: ConfirmationResponse?) {
                    confirmationData.value = baseResponse
               }

               override fun onFail(t: Throwable?) {
                    t?.printStackTrace()
                    confirmationData.value = null
               }

          })
     }

     fun confirmAndPay(codeConfirmRequest: CodeConfirmRequest) {
          extraClaimConfirmationRepository.confirmAndPay(codeConfirmRequest, object :ConfirmationDataSource.ConfirmAndPlayCallback{
               override fun onLoadData(baseResponseCode: CodeConfirmResponse?) {
                    confirmAndPay.value = baseResponseCode
               }

               override fun onFail(t: Throwable?) {
                    t?.printStackTrace()
                    confirmAndPay.value = null
               }

          })
     }
}
