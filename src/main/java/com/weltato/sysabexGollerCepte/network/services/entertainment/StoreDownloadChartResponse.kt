/*
 * Mutable chart entry with app name, team id, and a download count defaulting to zero.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class StoreDownloadChartResponse(
    var appName: String? = null,
    var downloadCount: Int = 0,
    var teamId: String? = null,
)
