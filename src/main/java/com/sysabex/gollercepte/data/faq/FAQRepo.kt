/*
 * Fetches the FAQ list from FAQService inside a coroutine and reports it, or a failure, through
 * BaseDataCallback. Every outcome other than a loaded list is thrown as an exception inside the
 * try block and turned into an onFail call by the catch blocks below.
 */
package com.sysabex.gollercepte.data.faq

import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseRepo
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.ErrorData
import com.sysabex.gollercepte.data.network.FAQService
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.NullException

class FAQRepo : BaseRepo(), FAQDataSource {

    /**
     * Created when the repository is constructed; because it is a var, it can be reassigned.
     */
    var service : FAQService = ServiceGenerator.createService(FAQService::class.java)


    	override	suspend	fun	getFAQs(callback: BaseDataCallback<List<FAQuestion>>) {
            try {
                cachedResponse?.body()
                val	response = service.getFaqs() ?: throw NullException()
                if (response.isSuccessful) {
                    val	body =	response.body()
                    // A successful response with an empty body ends in onFail.
                    body ?: throw NullException()
                    // A successful response clears cachedResponse in the BaseRepo state.
                    cachedResponse =null
                    if (body is BaseResponseK<*>) {
                        	// A wrapped body counts as success only when meta.return_code is "0".
                        	// Any other code, including a missing meta, becomes a BaseException
                        	// carrying the server's message fields.
                        	when (body.meta?.return_code) {
                            "0"	-> 	{
                                callback?.onDataLoad(body as List<FAQuestion>)
                            }
                            else ->	{
                                throw BaseException().apply {
                                    serverMessage = body.meta?.message
                                    messageText = body.meta?.message_text
                                }
                            }
                        }
                    } else	{
                        callback?.onDataLoad(body as List<FAQuestion>)
                    }
                } else {
                    // A missing or unparsable error body gives a null errorData instead of an
                    // exception, so the messages fall back to "Not found".
                    val	errorData =	runCatching { Gson().fromJson(response.errorBody()?.string(), ErrorData::class.java) }.getOrNull()
                    // Stored so the catch blocks can add this response's headers to the failure
                    // message.
                    lastResponse =	response
                    when (response.code()){
                        // A 401 becomes AuthException, which the first catch passes to the caller
                        // unchanged instead of wrapping it.
                        401 ->	throw AuthException().apply {
                            serverMessage = errorData?.message ?: "Not found"
                            messageText = "Bir hata oluştu"
                        }
                        else ->	throw BaseException().apply {
                            serverMessage = errorData?.message ?: "Not found"
                            messageText ="Bir hata oluştu"
                        }
                    }
                }
            } catch (e : AuthException)	{
                callback?.onFail(e)
                e.printStackTrace()
            } catch (e : BaseException) {
                callback?.onFail(
                    BaseException().apply {
                        // Joins the header text, the exception message and its serverMessage. With
                        // no lastResponse the header part is the text "null", so message "Boom"
                        // and serverMessage "Bad" give "nullBoom", a newline, then "Bad".
                        serverMessage = lastResponse?.headers().toString()+ e.message + '\n' +e.serverMessage + ""
                    }
                )
                e.printStackTrace()
            } catch (e : Exception)	{
                callback?.onFail(
                    BaseException().apply {
                        // Other exceptions are wrapped the same way, without the second
                        // serverMessage part.
                        serverMessage = lastResponse?.headers().toString()+ e.message + '\n'
                    }
                )
                e.printStackTrace()
            }
        }


}
