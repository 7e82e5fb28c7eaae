/*
 * Carries the button labels, message text and numeric code of an error.
 */
package com.sysabex.gollercepte.data.game

data class GameError(
        var defaultText: String = "Tamam",
        var negativeText: String? = null,
        var message: String = "",
        val errorCode: Int = 0
)
