/*
 * Declares the fixture data contract: live commentary for a match, upcoming matches and the
 * matches of a round. Each is answered asynchronously through its own callback, with onSuccess
 * carrying the data or a no-argument onFail.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.fixture.livecommentaryresponse.LiveCommentaryResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.fixture.upcomingmatchesresponse.UpcomingMatches

interface FixtureDataSource {
    interface CommentCallback {
        fun onSuccess(commentList: List<LiveCommentaryResponse>)
        fun onFail()
    }

    fun getComments(matchId: String, callback: CommentCallback)

    interface UpcomingMatchesCallback {
        fun onSuccess(upcomingMatches: UpcomingMatches)
        fun onFail()
    }

    fun getUpcomingMatches(callback: UpcomingMatchesCallback?)

    interface DailyMatchCallback {
        fun onSuccess(dailyList: List<DailyMatch>)
        fun onFail()
    }

    /**
     * FixtureRepository returns at once on a null roundHashKey without invoking the callback.
     */
    fun getDailyMatch(roundHashKey : String?,callback: DailyMatchCallback?)
}
