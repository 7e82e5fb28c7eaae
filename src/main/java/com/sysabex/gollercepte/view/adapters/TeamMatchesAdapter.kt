/*
 * Reuses FixtureAdapter to list a team's matches grouped under string keys, taking its inflater
 * from the hosting dialog fragment.
 */
package com.sysabex.gollercepte.view.adapters

import com.weltato.sysabexGollerCepte.adapter.FixtureAdapter
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.sysabex.gollercepte.view.fragments.BaseNotificationDialogFragment
import java.util.LinkedHashMap

class TeamMatchesAdapter(mFragment: BaseNotificationDialogFragment, val data: LinkedHashMap<String, out List<DailyMatch>>) : FixtureAdapter(mFragment, data) {

    init {
        inflater = mFragment.layoutInflater
    }

    /**
     * Passes the new map to setData with a null second argument, then redraws every row.
     */
    fun reload(newData: LinkedHashMap<String, out List<DailyMatch>>) {
        this.setData(newData,null)
        notifyDataSetChanged()
    }

}
