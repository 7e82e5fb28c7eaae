/*
 * Keeps one shared, lazily created instance that holds a mutable news URL and a flag for whether
 * push data has been handled.
 */
package com.weltato.sysabexGollerCepte

class AppDataManager {
    var newsUrl: String? = null
    var pushDataHandled: Boolean = false

    companion object {
        val instance: AppDataManager by lazy { AppDataManager() }
    }
}
