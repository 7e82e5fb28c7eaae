/*
 * Sets up logging to logcat and to CSV files under the app's files directory, then initializes
 * Firebase and checks Google Play Services. This only happens when the implementing object is an
 * Application; for anything else init does nothing.
 */
package com.sysabex.gollercepte.data

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.sysabex.gollercepte.logging.WxbCsvFormatStrategy
import com.sysabex.utils.isGooglePlayServicesAvailable

interface LoggingApp {
    fun init(){
        if (this !is Application)
            return

        Logger.addLogAdapter(AndroidLogAdapter())
        Logger.addLogAdapter(DiskLogAdapter(WxbCsvFormatStrategy.newBuilder()
            .file(filesDir.absolutePath)
            .build()
        ))
        FirebaseApp.initializeApp(this as Context)
        isGooglePlayServicesAvailable()
    }
}
