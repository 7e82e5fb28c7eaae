/*
 * Defines TEST and PROD endpoints from URLs.BASE_HOST: API and live paths under /gs/api, plus a
 * socket URL whose first "http" becomes "ws", so https turns into wss.
 */
package com.sysabex.gaming.library.common.constant

import com.weltato.sysabexGollerCepte.utils.URLs

enum class Environment(val apiUrl: String, val wsUrl: String, val adLiveUrl: String) {
    TEST(
            URLs.BASE_HOST + "/gs/api",
            URLs.BASE_HOST.replaceFirst("http", "ws"),
            URLs.BASE_HOST + "/gs/api/lives",
    ),
    PROD(
            URLs.BASE_HOST + "/gs/api",
            URLs.BASE_HOST.replaceFirst("http", "ws"),
            URLs.BASE_HOST + "/gs/api/lives",
    )
}
