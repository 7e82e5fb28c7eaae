/*
 * Describes a user's play permissions, daily and today's play counts, claims, extra claims and
 * subscription state.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

/**
 * Only the three Boolean flags have defaults (false); every other field must be passed explicitly,
 * though each may be null.
 */
data class UserClaimsResponse(
    val canPlayFree: Boolean? = false,
    val canPlay: Boolean? = false,
    val dailyCount: Int?,
    val message: String?,
    val todayPlayedCount: Int?,
    val userClaims: UserClaims?,
    val userExtraClaims: ExtraClaims?,
    val sysabexSubscriber: Boolean? = false,
    val packageExpireInfo: String?
)
