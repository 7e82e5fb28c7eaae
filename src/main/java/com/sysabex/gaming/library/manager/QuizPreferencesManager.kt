/*
 * Keeps the quiz module's device, platform, authentication and login values in one private
 * SharedPreferences file, each under a fixed key from the companion object. String writes go
 * through saveString and deletions through remove, and both wrap the androidx edit extension, so
 * each call is applied in memory at once and written to disk asynchronously. The device location
 * is stored as Gson JSON and parsed back on each read. clearAll resets the session values but
 * keeps the device id, platform id, msisdn and msisdn gap.
 */
package com.sysabex.gaming.library.manager

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson
import com.sysabex.gaming.library.api.model.api.response.DeviceLocation

import java.util.Random

class QuizPreferencesManager(
    private val application: Application,
    private val gson: Gson
) {
    companion object {
        const val MSISDN_GAP = "msisdn.gap"
        const val IS_LOGGED_IN = "is.logged.in"
        const val AUTHENTICATION_C = "authenticationc.key"
        const val AUTHENTICATION_B = "authenticationb.key"
        const val MSISDN = "msisdn"
        const val DEVICE_ID = "device.id"
        const val PLATFORM_ID = "platform.id"
        const val DEVICE_LOCATION = "device.location"
    }

    val value = Random().nextInt()
    /**
     * Opened at construction from the base context; every getter and saver below reads and writes
     * this instance.
     */
    var preferences: SharedPreferences =
        application.baseContext.getSharedPreferences("quiz_gaming_prefs", MODE_PRIVATE)


    // Application
    val currentApplicationVersionName: String
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName

    // Device
    fun saveDeviceId(deviceId: String) {
        saveString(DEVICE_ID, deviceId)
    }

    val deviceId: String?
        get() = preferences.getString(DEVICE_ID, "")

    // Platform
    fun savePlatformId(platformId: Int) {
        preferences.edit { putInt(PLATFORM_ID, platformId) }
    }

    /**
     * Returns 1 when no platform id has been saved; getInt always yields a value, so the result is
     * never null despite the nullable type.
     */
    fun getPlatformId(): Int? = preferences.getInt(PLATFORM_ID, 1)

    // autenticationC
    fun saveAuthenticationC(authC: String?) {
        saveString(AUTHENTICATION_C, authC)
    }

    val authenticationC: String?
        get() = preferences.getString(AUTHENTICATION_C, null)

    // autenticationB
    val authenticationB: String?
        get() = preferences.getString(AUTHENTICATION_B, null)


    fun saveAuthenticationB(authB: String) {
        saveString(AUTHENTICATION_B, authB)
    }

    // Msisdn gap
    val msisdnGap: String?
        get() = preferences.getString(MSISDN_GAP, null)

    // Device Location
    val deviceLocation: DeviceLocation?
        get() {
            // Read on every access, so a value saved with saveDeviceLocation shows up on the next
            // read; malformed JSON makes Gson throw here.
            val locationStringJson = preferences.getString(DEVICE_LOCATION, null)
            if (locationStringJson != null) {
                val location: DeviceLocation =
                    gson.fromJson(locationStringJson, DeviceLocation::class.java)
                return location
            }
            return null
        }

    fun saveMsisdn(msisdn: String?) {
        saveString(MSISDN, msisdn)
    }

    /**
     * Serialized with the same Gson instance that deviceLocation uses to parse it, so both sides
     * agree on the field names.
     */
    fun saveDeviceLocation(deviceLocation: DeviceLocation) {
        saveString(DEVICE_LOCATION, gson.toJson(deviceLocation))
    }

    fun saveMsisdnGap(msisdnGap: String?) {
        saveString(MSISDN_GAP, msisdnGap)
    }

    // login

    val isLoggedIn: Boolean
        get() = preferences.getBoolean(IS_LOGGED_IN, false)

    fun login() {
        preferences.edit { putBoolean(IS_LOGGED_IN, true) }
    }

    private fun logout() {
        remove(IS_LOGGED_IN)
    }

    // Clear Methods
    private fun clearDeviceIdInfo() {
        remove(DEVICE_ID)
    }

    private fun clearAuthenticationC() {
        remove(AUTHENTICATION_C)
    }

    fun clearAuthenticationB() {
        remove(AUTHENTICATION_B)
    }

    private fun clearDeviceLocationInfo() {
        remove(DEVICE_LOCATION)
    }

    private fun clearPlatformId() {
        remove(PLATFORM_ID)
    }

    /**
     * Only these four keys are removed, each in its own edit; any key not listed here stays
     * stored.
     */
    fun clearAll() {
        clearAuthenticationC()
        clearAuthenticationB()
        clearDeviceLocationInfo()
        logout()
    }

    private fun remove(id: String) {
        preferences.edit {
            remove(id)
        }
    }

    /**
     * Passing null stores nothing and removes the key instead, as SharedPreferences.Editor does
     * for a null string, so later reads fall back to their defaults.
     */
    private fun saveString(key: String, value: String?) {
        preferences.edit { putString(key, value) }
    }
}
