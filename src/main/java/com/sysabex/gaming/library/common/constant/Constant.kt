/*
 * Holds a fixed MSISDN string as a compile-time constant.
 */
package com.sysabex.gaming.library.common.constant

object Constant {

    const val MSISDN = "5550000000"

}
