/*
 * Holds one optional, mutable message text and nothing else.
 */
package com.sysabex.gollercepte.data

data class BaseData(var messageText: String?)
