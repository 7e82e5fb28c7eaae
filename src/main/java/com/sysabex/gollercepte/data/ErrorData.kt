/*
 * Holds an optional message string, null unless one is given.
 */
package com.sysabex.gollercepte.data

class ErrorData(var message: String? = null)
