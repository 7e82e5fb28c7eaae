/*
 * A minimal observer: on appends a handler to a new list, and emit calls every registered handler
 * in registration order.
 */
package com.sysabex.gaming.library.common.event

open class Event<T> {

    var handlers = listOf<(T) -> Unit>()

    internal fun emit(event: T) {
        handlers.forEach { it(event) }
    }

    fun on(handler: (T) -> Unit) {
        handlers = handlers + handler
    }

}
