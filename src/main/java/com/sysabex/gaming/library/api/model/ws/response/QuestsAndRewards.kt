/*
 * Parcelable record pairing a platform id and msisdn with a total score and a rewards list; every
 * field is nullable.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestsAndRewards(val platformId: Long?,
                            val msisdn: String?,
                            val totalScore: Long?,
                            val rewards: List<Reward>?) : Parcelable
