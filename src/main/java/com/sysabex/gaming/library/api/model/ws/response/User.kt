package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * User object.
 */
@Parcelize
data class User(
        val msisdn: String,
        val deviceId: String): Parcelable
