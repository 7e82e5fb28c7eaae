/*
 * Declares the suspending FAQ fetch that reports the question list through BaseDataCallback.
 */
package com.sysabex.gollercepte.data.faq

import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseDataSource

interface FAQDataSource : BaseDataSource {

    suspend fun getFAQs(callback: BaseDataCallback<List<FAQuestion>>)


}
