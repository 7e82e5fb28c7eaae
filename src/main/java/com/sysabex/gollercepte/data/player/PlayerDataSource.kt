/*
 * Declares a suspending lookup that delivers PlayerData through a callback.
 */
package com.sysabex.gollercepte.data.player

import com.sysabex.gollercepte.data.BaseDataCallback

interface PlayerDataSource {

    suspend fun getPlayerDataById(playerId : String?, callBack : BaseDataCallback<PlayerData>?)
}
