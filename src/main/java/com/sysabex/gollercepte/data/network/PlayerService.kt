/*
 * Suspend Retrofit endpoint that loads one player's data. The playerId argument fills the
 * {playerId} segment of squad/player-info.
 */
package com.sysabex.gollercepte.data.network

import com.sysabex.gollercepte.data.player.PlayerData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PlayerService {

    @GET("squad/player-info/{playerId}")
    suspend fun getPlayerData(
        @Path("playerId") playerId: String
    ): Response<PlayerData>

}
