/*
 * Runs token registration as one-time background work through WorkManager. doWork delegates
 * entirely to the injected NMTokenRegistrar and always reports success.
 */
package com.obsalio

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.inject

class NMTokenWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    ObsalioKoinComponent {

    private val tokenRegistrar: NMTokenRegistrar by inject()

    override fun doWork(): Result {
        tokenRegistrar.registerToken(applicationContext)
        return Result.success()
    }

    companion object {

        @JvmStatic
        fun createAndStart(context: Context) : String {
            val workRequest = OneTimeWorkRequest.Builder(NMTokenWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(workRequest)
            return workRequest.id.toString()
        }
    }
}
