/*
 * Fetches a player's data by id from the player service and reports the outcome only through a
 * callback. Each failure, whether an HTTP error, a return code other than "0" or an empty body, is
 * thrown inside the try block and passed to onFail by the catch clauses. The inherited
 * cachedResponse is cleared on success, and lastResponse keeps the failed response whose headers
 * are put into error messages.
 */
package com.sysabex.gollercepte.data.player

import android.util.Log

import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseRepo
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.ErrorData
import com.sysabex.gollercepte.data.network.PlayerService
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.NullException

import retrofit2.Response

class PlayerRepo : BaseRepo(), PlayerDataSource {
    val playerService: PlayerService = ServiceGenerator.createService(PlayerService::class.java)

    /**
     * When either argument is null, nothing is reported to the caller.
     */
    override suspend fun getPlayerDataById(playerId: String?, callBack: BaseDataCallback<PlayerData>?) {

        if (playerId == null) {
            Log.e("PlayerRepo", "player id must be not null")
            return
        }

        // With no callback there is nowhere to deliver a result, so the service is never called.
        if (callBack == null) return

        try {
            // The cached response is read but not reused; the request always goes to the service.
            cachedResponse?.body()
            var response: Response<PlayerData>? = playerService.getPlayerData(playerId)

            if (response == null) {
                throw NullException()
            }
            if (response.isSuccessful) {
                // A successful response with an empty body ends in onFail.
                val data: Any = response.body() ?: throw NullException()
                cachedResponse = null

                // Wrapped bodies succeed only when meta.return_code is "0"; for example, "1"
                // throws with the server's message and text.
                if (data is BaseResponseK<*>) {
                    if (data.meta?.return_code == "0") {
                        callBack.onDataLoad(data as PlayerData)
                    } else {
                        throw BaseException().apply {
                            this.serverMessage = data.meta?.message
                            this.messageText = data.meta?.message_text
                        }
                    }
                } else {
                    // Other body types are delivered without any return-code check.
                    callBack.onDataLoad(data as PlayerData)
                }

            } else {
                // A missing or non-JSON error body gives null instead of throwing, so the messages
                // below fall back to "Not found".
                val errorData = runCatching { Gson().fromJson(response.errorBody()?.string(),
                        ErrorData::class.java) }.getOrNull()

                lastResponse = response
                
                // HTTP 401 gets its own exception type, while any other code, such as 500, falls
                // through to BaseException.
                if (response.code() == 401) {
                    throw AuthException().apply {
                        serverMessage = errorData?.message ?: "Not found"
                        messageText = "Bir hata oluştu"
                    }
                }

                throw BaseException().apply {
                    serverMessage = errorData?.message ?: "Not found"
                    messageText = "Bir hata oluştu"
                }
            }


        } catch (e: AuthException) {
            callBack.onFail(e)
            e.printStackTrace()
        } catch (e: BaseException) {
            // The replacement joins lastResponse's headers, the exception message and the original
            // server message, and messageText is not carried over.
            callBack.onFail(BaseException().apply {
                serverMessage = "" + lastResponse?.headers() + e.message + "\n" + e.serverMessage + ""
            })
            e.printStackTrace()
        } catch (e: Exception) {
            callBack.onFail(BaseException().apply {
                serverMessage = "" + lastResponse?.headers() + e.message + "\n"
            })
            e.printStackTrace()
        }
    }

}
