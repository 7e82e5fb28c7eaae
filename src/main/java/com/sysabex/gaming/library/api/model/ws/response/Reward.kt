/*
 * Carries one reward's data as nullable fields, and @Parcelize generates its Parcelable code.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * rewardStatus falls back to NOT_READY_TO_CLAIM when a Kotlin caller leaves it out.
 */
@Parcelize
data class Reward(
    val id: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val definition: String?,
    val requiredScore: Long?,
    val count: Int?,
    val rewardStatus: RewardStatus = RewardStatus.NOT_READY_TO_CLAIM,
    val usedCount: Int?
) : Parcelable
