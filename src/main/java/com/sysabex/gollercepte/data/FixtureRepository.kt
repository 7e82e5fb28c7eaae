/*
 * Fetches fixture data from FixtureService and reports it through the FixtureDataSource callbacks.
 * Each method enqueues one Retrofit call and maps a non-2xx status, a null body or a transport
 * error to onFail. Upcoming matches depend on a team list kept in PrefsEncrypted under
 * keyUpcomingTeams. When no list is stored, the method seeds it from the global team id, calls
 * itself again, and then sends the teams as one comma-separated string. getComments takes a
 * non-null callback, while the other two accept a null one.
 */
package com.sysabex.gollercepte.data

import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.network.services.fixture.FixtureService
import com.weltato.sysabexGollerCepte.network.services.fixture.livecommentaryresponse.LiveCommentaryResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FixtureRepository(val service: FixtureService) : FixtureDataSource {
    override fun getComments(matchId: String, callback: FixtureDataSource.CommentCallback) {
        service.getLiveMatchCommentary(matchId)
            .enqueue(object : Callback<ArrayList<LiveCommentaryResponse>> {
                override fun onFailure(call: Call<ArrayList<LiveCommentaryResponse>>, t: Throwable) {
                    // The stack trace is printed before onFail, which carries no detail about the
                    // error.
                    t.printStackTrace()
                    callback.onFail()
                }

                override fun onResponse(
                    call: Call<ArrayList<LiveCommentaryResponse>>,
                    response: Response<ArrayList<LiveCommentaryResponse>>
                ) {
                    // A non-2xx status or a null body calls onFail, so callers waiting on this
                    // callback always get an answer.
                    val body = response.body()
                    if (response.isSuccessful && body != null) callback.onSuccess(body) else callback.onFail()
                }
            })
    }

    override fun getDailyMatch(
        roundHashKey: String?,
        callback: FixtureDataSource.DailyMatchCallback?
    ) {
        // A null key returns before any request is made, and the callback is never called in that
        // case.
        roundHashKey ?: return
        service.getMatches(roundHashKey).enqueue(object : Callback<ArrayList<DailyMatch>> {
            override fun onFailure(call: Call<ArrayList<DailyMatch>>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(
                call: Call<ArrayList<DailyMatch>>,
                response: Response<ArrayList<DailyMatch>>
            ) {
                // On an HTTP error a warning is logged and the callback receives onFail; a
                // null body also calls onFail.
                val body = response.body()
                if(response.isSuccessful) {
                    if (body != null) callback?.onSuccess(body) else callback?.onFail()
                }else {
                    Logger.warn("" + response.message())
                    callback?.onFail()
                }
            }
        })
    }

    override fun getUpcomingMatches(callback: FixtureDataSource.UpcomingMatchesCallback?) {
        // The TypeToken keeps the generic ArrayList<String> type, so the stored JSON is read back
        // as a list of strings.
        val rotationTeams = object : TypeToken<ArrayList<String>>() {}.type
        val upcomingTeams = PrefsEncrypted.getJson("keyUpcomingTeams", null, rotationTeams) as ArrayList<String>?
        if (upcomingTeams == null) {
            // No stored teams yet: fall back to team 142 when no team is selected, store it and retry
            val teamIds = if (GollerCepteBaseApp.getInstance().globals.teamId.toString() == "0")
                "142" else GollerCepteBaseApp.getInstance().globals.teamId.toString()
            val teamIdArray: ArrayList<String> = arrayListOf(teamIds)

            // The retry relies on getJson returning this stored list on the next call, which
            // routes that call into the request branch.
            PrefsEncrypted.putJson("keyUpcomingTeams", teamIdArray)

            getUpcomingMatches(callback)
        } else {
            // Joins the ids with commas by appending a trailing comma to each and then dropping
            // the last one: ["142", "7"] becomes "142,7," and then "142,7"; an empty list yields
            // an empty string.
            var teamIds = ""
            upcomingTeams.forEach {
                teamIds += "$it,"
            }
            teamIds = teamIds.dropLast(1)
            service.getUpcomingMatches(teamIds).enqueue(object : Callback <UpcomingMatches> {
                override fun onFailure(call: Call<UpcomingMatches>, t: Throwable) {
                    callback?.onFail()
                }

                override fun onResponse(
                    call: Call<UpcomingMatches>,
                    response: Response<UpcomingMatches>
                ) {
                    if (response.isSuccessful) {
                        // A successful response with a null body falls through the elvis to
                        // onFail.
                        response.body()?.let { callback?.onSuccess(it) } ?: callback?.onFail()
                    } else {
                        callback?.onFail()
                    }
                }
            })
        }
    }
}
