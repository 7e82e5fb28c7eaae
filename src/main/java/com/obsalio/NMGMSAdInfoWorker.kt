/*
 * Reads the Google Play advertising ID in background work and reports it only when it changes.
 * createAndStart enqueues a one-time request for this worker. doWork looks up the ID and honours
 * the limit-ad-tracking flag. It compares the result with the value held by stateManager, and on a
 * difference it stores the new ID and passes it to requestSender.
 */
package com.obsalio

import android.content.Context
import android.text.TextUtils
import androidx.ads.identifier.AdvertisingIdClient
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.inject

class NMGMSAdInfoWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    ObsalioKoinComponent {

    private val stateManager: StateManager by inject()
    private val requestSender: RequestSender by inject()

    override fun doWork(): Result {
        // This stays empty when no provider exists, tracking is limited, or the lookup throws, and
        // an empty ID is never stored or sent.
        var adId = ""
        try {
            if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(applicationContext)) {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                // get() blocks the worker's background thread until the lookup finishes.
                val adInfoCompleted = adInfo.get()
                if (adInfoCompleted.isLimitAdTrackingEnabled.not()) {
                    adId = adInfoCompleted.id
                }
            }
        } catch (ex: Exception) {
            // no advertising id available, keep it empty
        }

        if (TextUtils.isEmpty(adId).not()) {
            if (TextUtils.equals(stateManager.getAdvertisingId(), adId).not()) {
                stateManager.setAdvertisingId(adId)
                requestSender.sendAdvertisingId(adId)
            }
        }

        // Success is returned on every path, so a failed lookup is never retried.
        return Result.success()
    }

    companion object {
        fun createAndStart(context: Context) : String {
            val workRequest = OneTimeWorkRequest.Builder(
                NMGMSAdInfoWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(workRequest)
            return workRequest.id.toString()
        }
    }
}
