/*
 * Holds only a platform id, which defaults to 1.
 */
package com.sysabex.gaming.library.data.rest.request

data class RewardRequest(
    val platformId: Int = 1,
)
