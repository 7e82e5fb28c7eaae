/*
 * Links a played game's id to an optional button and match details.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch

data class PlayedMatch (
    val playedGameId: Int,
    val buttonName: String? = null,
    val buttonIsActive: Boolean? = false,
    val match: DailyMatch? = null
)
