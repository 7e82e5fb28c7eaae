/*
 * Loads the daily fixture list for a round and the user's remote push-tag matches, and publishes
 * each through LiveData. It can also group the last successfully loaded fixture list by start day.
 * getDailyMatch needs roundHashKey set first. getDateByMatch reads the list that getDailyMatch
 * keeps, so it returns null until a load has succeeded.
 */
package com.sysabex.gollercepte.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.weltato.sysabexGollerCepte.network.sse.oksse.RealServerSentEvent
import com.weltato.sysabexGollerCepte.utils.Constants
import com.sysabex.gollercepte.data.FixtureDataSource

class FixtureViewModel(val dataSource: FixtureDataSource) : ViewModel() {
    val dailyLiveMatches: MutableLiveData<List<DailyMatch>> = MutableLiveData<List<DailyMatch>>()
    /**
     * Holds the last successful list, which getDateByMatch groups on demand.
     */
    private var fixtureMatches: List<DailyMatch>? = null
    val matchesLiveData: MutableLiveData<HashMap<String, ArrayList<String>>> = MutableLiveData()

    var roundHashKey: String? = null
    var stageId: String? = null
    private var sse: RealServerSentEvent? = null

    /**
     * Only the three-map success publishes the matches map. The single-response success and the
     * failure both publish an empty map, so each callback path gives observers a value.
     */
    fun fetchObsalioTags(activity: Context) {
        PushNotificationManager.fetchAndSaveObsalioPushTags(activity,
            object : PushNotificationManager.OnRemotePushTagsReceiveListener {
                override fun onSuccess(
                    teams: HashMap<String, ArrayList<String>>,
                    matches: HashMap<String, ArrayList<String>>,
                    tvs: HashMap<String, ArrayList<String>>
                ) {
                    matchesLiveData.value = matches
                }

                override fun onSuccess(pushTagResponse: ObsalioPushTagResponse) {
                    matchesLiveData.value = hashMapOf()
                }

                override fun onFailure(t: Throwable?) {
                    t?.printStackTrace()
                    matchesLiveData.value = hashMapOf()
                }
            })
    }

    fun getDailyMatch() {
        dataSource.getDailyMatch(roundHashKey, object : FixtureDataSource.DailyMatchCallback {
            override fun onSuccess(dailyList: List<DailyMatch>) {
                dailyLiveMatches.value = dailyList
                fixtureMatches = dailyList
            }

            override fun onFail() {
                // A failure publishes an empty list but keeps fixtureMatches from the previous
                // success, so grouping still uses the older data.
                dailyLiveMatches.value = mutableListOf()
            }
        })
    }

    // Groups matches by the first space-separated part of their start date, sorted by that key.
    private fun matchesByDate(matches: List<DailyMatch>?): LinkedHashMap<String, MutableList<DailyMatch>>? =
        matches?.run {
            val hash = LinkedHashMap<String, MutableList<DailyMatch>>()

            // Each startDate must be non-null or the !! throws. Its text before the first space is
            // the day key, and the match is appended to every key that equals that day ignoring
            // case.
            forEach { match ->
                val s = match.startDate!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val startDay = s[0]
                if (!hash.containsKey(startDay)) {
                    hash[startDay] = ArrayList()
                }
                hash.forEach {
                    val key = it.key
                    val value = it.value
                    if (key.equals(startDay, ignoreCase = true)) {
                        value.add(match)
                    }
                }
            }
            // toSortedMap orders keys as strings, so "10" comes before "9". The LinkedHashMap is
            // then refilled so callers iterate in that order.
            val map = hash.toSortedMap()
            hash.clear()
            hash.putAll(map)

            hash
        }

    fun getDateByMatch(): LinkedHashMap<String, out List<DailyMatch>>? =
        matchesByDate(fixtureMatches)

    // The stage id is the round hash key without its last "_" segment.
    internal fun startSse() {
        // For "abc_12_7" the last "_" is at index 6, so range 6..8 is removed and stageId becomes
        // "abc_12". A null key gives a null stageId. A non-null key must contain "_", because
        // removeRange fails for a start of -1.
        val lastDashIndex = roundHashKey?.lastIndexOf("_") ?: 0
        val substring = roundHashKey?.removeRange(lastDashIndex, roundHashKey?.length ?: 0)
        stageId = substring
        val streamUrl = "${Constants.STREAM_BASE_URL + "matches-by-round/" + stageId}"

    }
}
