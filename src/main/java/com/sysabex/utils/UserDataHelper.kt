package com.sysabex.utils

import android.content.Context

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.util.HashMap

var isFirebaseAvailable = false

fun HashMap<String, String>.addCustomTargetData(builder: PublisherAdRequest.Builder, appName: String) {
    // Mutates the receiver: app_name overwrites any existing entry and stays in the map
    // afterwards.
    put("app_name", appName)
    for (entry in entries) {
        builder.addCustomTargeting(entry.key, entry.value)
    }
}

fun Context.isGooglePlayServicesAvailable(): Boolean {
    // Also caches the result in the global flag, which stays false until this runs.
    isFirebaseAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    return isFirebaseAvailable
}
