/*
 * Constants for the now-playing view model: position polling period and log tag.
 */
@file:JvmName("NowPlayingFragmentViewModelKt")

package com.sysabex.gollercepte.viewmodel

const val POSITION_UPDATE_INTERVAL_MILLIS = 500L
const val TAG = "NowPlayingFragmentVM"
