/*
 * Holds the message text of a purchase reply and the subscriptions it lists.
 */
package com.sysabex.gollercepte.data

data class PurchaseResponse(val messageText: String, val subscriptions: List<Subscription>) {
    inner class Subscription(val packageName: String, val productId: String)
}
