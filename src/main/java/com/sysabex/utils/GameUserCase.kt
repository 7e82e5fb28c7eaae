/*
 * Lists three cases that user-related code can branch on; no logic here.
 */
package com.sysabex.utils

enum class GameUserCase {
    CAN_CONT_WITH_EXTRA,
    CAN_CONT_WITH_PROFILE,
    NEED_PAYMENT
}
