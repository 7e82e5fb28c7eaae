/*
 * Sends analytics events through the Adjust SDK. A caller picks a constant from the nested enum,
 * and sendEvent wraps that constant's token in an AdjustEvent and passes it to Adjust.trackEvent.
 */
package com.sysabex.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustEventHelper {
    /**
     * Lets Java callers write AdjustEventHelper.sendEvent(...) without going through INSTANCE.
     */
    @JvmStatic
    fun sendEvent(event: AdjustEventType) {
        val adjustEvent = AdjustEvent(event.token)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Each constant carries the token string that is sent to Adjust for that login or purchase
     * event.
     */
    enum class AdjustEventType(
        val token: String,
    ) {
        LOGIN_TCELL("l9qbx5"),
        LOGIN_NON_TCELL("vvdl9w"),
        PURCHASE_BILL_DUNYA_PAKETI("ac82r9"),
        PURCHASE_BILL_AVRUPA_PAKETI("jd2vvo"),
        PURCHASE_BILL_STANDART_PAKET("7sghup"),
        PURCHASE_BILL_SUPER_PAKET("blc4m9"),
        PURCHASE_CARD_DUNYA_PAKETI("ovn9y5"),
        PURCHASE_CARD_AVRUPA_PAKETI("flo5cu"),
        PURCHASE_CARD_STANDART_PAKET("15h0n3"),
        PURCHASE_CARD_SUPER_PAKET("6z7b1l"),
        PURCHASE_GENERAL("w4kanb"),
        PURCHASE_1_EXTRA_RIGHT("d57pxx"),
        PURCHASE_3_EXTRA_RIGHT("avk25n"),
    }
}
