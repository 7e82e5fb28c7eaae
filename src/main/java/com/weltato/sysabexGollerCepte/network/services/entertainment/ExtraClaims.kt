/*
 * Holds play counts, claim info texts, a button name and an optional SubsInfo list; only
 * weekPlayedCount can be reassigned.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ExtraClaims(
    var weekPlayedCount:Int = 0,
   val packagePlayableCount:Int?,
    val vrcClaimInfo:String?,
    val vrcClaimInfoMessage:String?,
    val buttonName:String?,
    val subsInfoList:List<SubsInfo>? = null
)
