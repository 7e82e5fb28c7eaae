/*
 * Reads the Huawei Mobile Services advertising ID in background work and reports it when it
 * differs from the stored value. createAndStart enqueues a one-time request for this worker.
 * doWork queries the ID, then updates stateManager and notifies requestSender only on a change.
 */
package com.obsalio

import android.content.Context
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.io.IOException
import org.koin.core.component.inject

class NMHMSAdInfoWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    ObsalioKoinComponent {

    private val stateManager: StateManager by inject()
    private val requestSender: RequestSender by inject()
    private val logger: ObsalioLogger by inject()

    override fun doWork(): Result {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            adInfo?.run {
                // With tracking limited the ID becomes null, so a stored ID is overwritten and
                // null is sent. NMGMSAdInfoWorker instead keeps the old value.
                val adId = if (isLimitAdTrackingEnabled){
                    null
                } else {
                    id
                }

                if (TextUtils.equals(stateManager.getAdvertisingId(), adId).not()) {
                    stateManager.setAdvertisingId(adId)
                    requestSender.sendAdvertisingId(adId)
                }
            }
        } catch (ex: IOException) {
            // Only an IOException is logged, and a null adInfo skips the update without logging.
            logger.i("HMS getAdvertisingIdInfo Error: $ex")
        }

        return Result.success()
    }

    companion object {
        fun createAndStart(context: Context) : String {
            val workRequest = OneTimeWorkRequest.Builder(
                NMHMSAdInfoWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(workRequest)
            return workRequest.id.toString()
        }
    }
}
