/*
 * Nullable texts for an invite card, its detail view and warning, plus an open flag.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

import com.google.gson.annotations.SerializedName

data class InviteFriendInfo(
    @SerializedName("title")
    val cardTitle: String ?= null,
    @SerializedName("infoText")
    val cardText: String ?= null,
    val detailTitle: String ?= null,
    val detailInfoText: String ?= null,
    val warningTitle: String ?= null,
    val warningInfoText: String ?= null,
    val open: Boolean ?= null
)
