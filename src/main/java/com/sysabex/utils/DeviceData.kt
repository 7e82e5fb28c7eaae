/*
 * Holds a device identifier as a single string.
 */
package com.sysabex.utils

data class DeviceData(val deviceId:String)
