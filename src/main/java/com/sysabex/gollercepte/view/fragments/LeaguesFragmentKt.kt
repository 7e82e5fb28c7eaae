/*
 * Intent extra keys for the leagues screen's input list, its flag and its returned selection.
 */
@file:JvmName("LeaguesFragmentKt")

package com.sysabex.gollercepte.view.fragments

const val ARG_SEASONS_INCLUDED = "seasonsIncluded"
const val ARG_LEAGUES = "leagues"
const val ARG_SEASON = "season"
const val ARG_SHORT_NAME = "shortName"
const val ARG_LEAGUE_NAME = "leagueName"
