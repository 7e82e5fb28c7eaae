/*
 * Holds one player's profile and statistics as an immutable value, with counts and minutes kept as
 * strings and percentages as Ints.
 */
package com.sysabex.gollercepte.data.player

/**
 * Only the three info fields may be null, and the percentages default to 0 when omitted.
 */
data class PlayerData(
        val teamName: String,
        val playerName: String,
        val playerNumber: String,
        val playerId: String,
        val firstElevenInfo: String?,
        val goalInfo: String?,
        val matchTimeInfo: String?,
        val imageUrl: String,
        val age: String,
        val generalGoalCount: String,
        val generalGoalPercent: Int = 0,
        val generalFirstElevenPercent: Int = 0,
        val generalFirstElevenCount: String,
        val generalTimePercent: Int = 0,
        val generalTimeMin: String,
        val position: String,
        val country: String,
        val playerInfoWithTournaments: List<PlayerInfoWithTournaments>)
