/*
 * Shared intent-extra key for the video id that VideoActivity uses.
 */
package com.sysabex.gollercepte.view.activities

const val VIDEO_ID = "videoId"
