package com.sysabex.gollercepte.view.fragments

import com.weltato.sysabexGollerCepte.component.RefreshableFragment

/**
 * Base of the match detail pages (analysis, events, commentary, lineup). It keeps the names of the
 * two teams the page is about, which each page reads from its arguments. Pages are refreshed every
 * 30 seconds while shown through onRefreshFragment; a page that does not update itself that way
 * (the lineup, fetched again on each resume) keeps this empty one.
 */
abstract class BaseDetailFragment : RefreshableFragment() {
    /**
     * Null until the page reads them from its arguments.
     */
    var homeTeam: String? = null
    var awayTeam: String? = null

    /**
     * Does nothing by default; refreshing pages override it.
     */
    override fun onRefreshFragment() {
    }
}
