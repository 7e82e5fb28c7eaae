/*
 * A Parcelable record whose fields are all nullable; @Parcelize generates the parcel code, so
 * instances can travel in Android Bundles.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ClaimReward(
    val id: Long?,
    val platformId: Long?,
    val totalScore: Long?,
    val rewardStatus: RewardStatus?,
    val usedCount: Int?
) : Parcelable
