/*
 * Holds one player's statistics for a single tournament season, with every figure, whether a
 * count, minutes or a percentage, kept as a String.
 */
package com.sysabex.gollercepte.data.player

data class PlayerInfoWithTournaments (
        val tournamentName: String,
        val seasonName: String,
        val lineUpCount: String,
        val substituteCount: String,
        val totalPlayed: String,
        val totalPlayedMin: String,
        val totalGoalCount: String,
        val yellowCardCount: String,
        val redCardCount: String,
        val firstElevenPercent: String,
        val goalPercent: String,
        val timePercent: String
)
