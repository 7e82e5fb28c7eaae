/*
 * Holds a device type, 0 unless given, and the OS, library and client version strings.
 */
package com.sysabex.gaming.library.data

data class UserAgent(
    val deviceType: Int = 0,
    val osVer: String,
    val libVer: String,
    val clientVer: String
)
