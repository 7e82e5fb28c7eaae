package com.weltato.sysabexGollerCepte.network.services.entertainment.analyticsresponse

import com.weltato.sysabexGollerCepte.advertisement.AdvertisementModel

import java.util.ArrayList

/**
 * Data class that represents the response structure for analytics keys.
 * It contains custom analytics keys and a list of remote configuration settings.
 *
 * @property customAnalyticKeys Custom keys used for analytics purposes.
 * @property remoteConfigs List of remote configuration settings, particularly for advertisements.
 */
data class AnalyticsKeysResponse(
    val customAnalyticKeys: AnalyticsKeys? = null,
    val remoteConfigs: ArrayList<AdvertisementModel>? = null
){

}
