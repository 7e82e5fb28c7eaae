/*
 * Parcelable holder of confirmation texts and an integer remaining expiry time; every field is
 * nullable and defaults to null.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ConfirmationResponse(
    val remaningExpireTime:Int? = null,
    val expiredDisplayMessage: String? = null,
    val mainTitle: String? = null,
    val title: String? = null,
    val doubleOptinInfoMessage: String? = null
) : Parcelable
