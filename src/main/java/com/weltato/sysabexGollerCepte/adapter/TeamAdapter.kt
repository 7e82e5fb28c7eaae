/*
 * Abstract sectioned adapter over a LinkedHashMap from header string to DailyMatch lists, passed
 * with the banner tab to AppBaseSectionAdapter. It builds header and footer views itself and
 * leaves banner and child views to subclasses. Subclasses call checkLast while binding a match
 * row; it clears the last match's background and wires the notification bell and the row click on
 * the row's parent view. The inflater field must be assigned before any footer is requested.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.utils.reformatDateString
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.adapters.TeamMatchesAdapter
import com.sysabex.gollercepte.view.fragments.NotificationRegisterFragment
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.inflater
import java.util.LinkedHashMap

abstract class TeamAdapter(
    data: LinkedHashMap<String, out List<DailyMatch>>?,
    bannerTab: String?
) : AppBaseSectionAdapter<String, DailyMatch>(data, bannerTab) {
    /**
     * Only getFooterView reads this field, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inflater: LayoutInflater

    /**
     * The push tag is "2_" plus the match id plus "_", so match id 123 gives "2_123_". The same
     * string drives the registered check, the removal and the bell's activated state.
     */
    private fun initBellLayout(match: DailyMatch, view: View, fragment: BaseFragment) {
        if (!match.isNotifiable) {
            // INVISIBLE rather than GONE keeps the bell's space in the row, so the layout does not
            // shift between notifiable and non-notifiable matches.
            view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.INVISIBLE
        } else {
            view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility = View.VISIBLE
            val registered = PushNotificationManager.checkIfTagRegistered("2_${match.matchId}_")
            view.findViewById<AppCompatImageView>(R.id.notification_bell).isActivated = registered
            view.findViewById<AppCompatImageView>(R.id.notification_bell).tag = match.matchId
        }
        (view.findViewById<AppCompatImageView>(R.id.notification_bell).parent as View).setOnClickListener {
            /* Ignore taps while the bell is hidden */
            if (view.findViewById<FrameLayout>(R.id.ls_notification_lay).visibility != View.VISIBLE) {
                return@setOnClickListener
            }
            // A tap toggles the registration. A registered match has its tag removed and the
            // fragment is told of the cancel. Otherwise the registration dialog is shown under the
            // fragment's child fragment manager, and a null dialog means nothing happens.
            if (PushNotificationManager.checkIfTagRegistered("2_${match.matchId}_")) {
                PushNotificationManager.removeTag(fragment.activity, "2_${match.matchId}_")
                fragment.onNotificationCancel()
            } else {
                val dialog: NotificationRegisterFragment? =
                    NotificationRegisterFragment.getInstance(match)
                dialog?.show(fragment.childFragmentManager, "no")
            }
        }
        view.setOnClickListener { v ->
            checkLastClickTime(500)
            MatchDetailActivity.startNewIntent(
                v.context,
                match,
                "Fikstür Puan/Fikstür"
            )
        }
    }

    fun checkLast(match: DailyMatch, view: View, fragment: BaseFragment) {
        if (match.isLast)
            view.setBackgroundColor(Color.TRANSPARENT)
        // The bell and click wiring go to view.parent, so the passed view must sit directly inside
        // the container that holds ls_notification_lay. The background change applies to the
        // passed view itself, and only for the last match.
        initBellLayout(match, view.parent as View, fragment)
    }

    override fun getFooterView(position: Int, view: View?, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.tv_footer_shadow, parent, false)
    }

    override fun getHeaderView(position: Int, view: View?, parent: ViewGroup?): View? {
        val header = getItem(position) as String
        var headerView = view
        // A recycled header keeps its HeaderHolder in the tag. Inflation happens only when no view
        // is passed, and then parent must be non-null.
        if (headerView == null) {
            headerView = parent!!.inflater.inflate(
                R.layout.live_score_league_container,
                parent,
                false
            )
            headerView.tag = HeaderHolder(headerView)
        }
        val holder = headerView?.tag as HeaderHolder?
        if (this is FixtureAdapter) {
            // Inside the FixtureAdapter branch, TeamMatchesAdapter is tested first, so it shows
            // the raw header. Other fixture adapters turn a yyyy-MM-dd key into a dd LLLL yyyy
            // label.
            if (this is TeamMatchesAdapter) {
                holder?.title?.text = header
            } else {
                holder?.title?.text = reformatDateString(header, "yyyy-MM-dd", "dd LLLL yyyy")
            }
        } else {
            holder?.title?.text = header
        }
        return headerView
    }

    abstract override fun getBannerView(position: Int, view: View?, parent: ViewGroup?): View?

    abstract override fun getChildView(
        position: Int,
        view: View?,
        parent: ViewGroup?
    ): View

    class HeaderHolder(val view: View) {
        var title: TextView = view.findViewById(R.id.header_date)
    }
}
