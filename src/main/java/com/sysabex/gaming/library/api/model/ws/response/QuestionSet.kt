/*
 * Parcelable named question set, identified by id; isDefault is false unless given.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionSet(val id: Int, val name: String, val isDefault: Boolean = false) : Parcelable
