/*
 * Lists a reward's three claim states, which Gson writes and reads as the strings "0", "1" and
 * "2".
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class RewardStatus : Parcelable {
    @SerializedName("0")
    NOT_READY_TO_CLAIM,

    @SerializedName("1")
    READY_TO_CLAIM,

    @SerializedName("2")
    CLAIMED
}
