/*
 * Holds a reward id and a platform id, both defaulting to 1.
 */
package com.sysabex.gaming.library.data.rest.request

data class ClaimRewardRequest(
    val id: Long = 1,
    val platformId:  Int = 1,
)
