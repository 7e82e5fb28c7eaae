package com.weltato.sysabexGollerCepte.utils

/**
 * App-wide constants. The server addresses are all built from [URLs.BASE_HOST].
 *
 * The values are plain `val`s (not `const`), so Java reads them through `Constants.INSTANCE`
 * getters.
 */
object Constants {

    /** REST API root; every service path is relative to it (e.g. "auth/servertime"). */
    val BASE_URL: String = URLs.BASE_HOST + "/api/"

    /** Root of the local API that LocalServiceGenerator talks to. */
    val LOCAL_BASE_URL: String = URLs.BASE_HOST + "/local/"

    /** Root of the server-sent event streams (e.g. "fixture-stream/matches-by-date/{date}"). */
    val STREAM_BASE_URL: String = URLs.BASE_HOST + "/stream/"

    /** Receives the XML card-token request of the Paycell flow. */
    val PAYCELL_TOKEN_URL: String = URLs.BASE_HOST + "/paycell/card-token"

    /**
     * Match statuses that mean the match is being played (the wire strings of MatchStatus).
     * Callers compare them ignoring case.
     */
    val liveMatchStatusList: Array<String> = arrayOf(
        "FIRST_HALF",
        "HALF_TIME",
        "SECOND_HALF",
        "OVERTIME_NOT_STARTED_YET",
        "OVERTIME_FIRST_HALF",
        "OVERTIME_SECOND_HALF",
        "PENALTY_NOT_STARTED_YET",
        "PENALTIIES"
    )

    /**
     * Turns a lineup position code (the codes FirstElevenPlayer.calculateScore knows) into the
     * short Turkish label shown in the squad list. An unknown code is shown as it is.
     */
    fun getPositionToDisplay(position: String): String {
        // Kotlin's uppercase() ignores the device locale, so "gk" still matches under a Turkish
        // locale. Example: " cbl " gives "STP". An unknown code comes back exactly as passed,
        // spaces and case included.
        return when (position.trim().uppercase()) {
            "GK" -> "KL"
            "CB", "CBL", "CBR", "SWP" -> "STP"
            "LB", "WBL" -> "SLB"
            "RB", "WBR" -> "SĞB"
            "DMC", "DML", "DMR" -> "DOS"
            "MC", "MCL", "MCR" -> "OS"
            "ML" -> "SLO"
            "MR" -> "SĞO"
            "AMC", "AML", "AMR" -> "OOS"
            "WL" -> "SLK"
            "WR" -> "SĞK"
            "SSC", "SSL", "SSR", "FC", "FL", "FR" -> "FV"
            else -> position
        }
    }
}
