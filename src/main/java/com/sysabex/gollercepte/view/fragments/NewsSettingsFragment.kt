/*
 * Shows one switch per team news feed and keeps the checked switches' tags as a list in encrypted
 * preferences under "newsSettings". onViewCreated loads that list, sends the enter event, checks
 * the matching switches, then forces the app's own team switch on and locks it. Each click
 * rewrites the whole list and sets a changed flag. Leaving the view sends an exit event that
 * carries the current selection.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.google.gson.reflect.TypeToken
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.view.activities.NewsSourceSelectionActivity
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle
import java.util.Locale

class NewsSettingsFragment: BaseFragment(), View.OnClickListener {

    /**
     * Holds switch tags such as "bjk" or "general". onViewCreated replaces it with the saved list,
     * onClick changes it, and sendEvent reads it.
     */
    var selectedTeams: ArrayList<String>  = arrayListOf()

    companion object {
        @JvmStatic
        fun newInstance(): NewsSettingsFragment = NewsSettingsFragment()
        const val KEY_NEWS_SETTINGS = "newsSettings"
    }

    override fun onFailCreate(isOK: Boolean) {
        //NoNeed
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_news_settings, container, false)
    }

    /**
     * Each tag is both the key that findViewWithTag uses and the value that gets saved. A saved
     * entry that matches no tag finds no view and is skipped.
     */
    private fun initSwitches(selectedTeams: ArrayList<String>){
        requireView().findViewById<Switch>(R.id.switchNewsBJK).apply {
            tag = "bjk"
            setOnClickListener(this@NewsSettingsFragment)
        }
        requireView().findViewById<Switch>(R.id.switchNewsFB).apply {
            tag = "fb"
            setOnClickListener(this@NewsSettingsFragment)
        }
        requireView().findViewById<Switch>(R.id.switchNewsGS).apply {
            tag = "gs"
            setOnClickListener(this@NewsSettingsFragment)
        }
        requireView().findViewById<Switch>(R.id.switchNewsTS).apply {
            tag = "ts"
            setOnClickListener(this@NewsSettingsFragment)
        }
        requireView().findViewById<Switch>(R.id.switchNewsOther).apply {
            tag = "general"
            setOnClickListener(this@NewsSettingsFragment)
        }
        selectedTeams.forEach {
            val switch = view?.findViewWithTag<Switch>(it)
            switch?.apply {
                isChecked = true
            }
        }
    }

    /**
     * The lowercased short name is used as a tag, except "gc", which maps to the Other switch. If
     * no switch matches, nothing changes. This only changes the switch's state and does not add
     * the name to selectedTeams.
     */
    private fun initDefaultOpenSwitch(){
        val shortName: String = GollerCepteBaseApp.getInstance().globals.teamNameShort.lowercase(Locale.getDefault())
        val switch: Switch? =
            if (shortName == "gc") view?.findViewById(R.id.switchNewsOther)
            else view?.findViewWithTag(shortName)

        switch?.let {
            it.isChecked = true
            it.isEnabled = false
        }
    }

    /**
     * Joins the teams with hyphens in list order, so ["fb", "gs", "ts"] becomes "fb-gs-ts". The
     * event value is always "0".
     */
    private fun sendEvent(context: Context, eventType: FirebaseEventHelper.EventType) {
        val extraBundle = Bundle().apply {
            putString("eventValue", "0")
            putString("pageType", "Profil/Bildirim")

            val teams = StringBuilder()

            selectedTeams.forEachIndexed { index, team ->
                if (index != selectedTeams.lastIndex) {
                    teams.append("$team-")
                } else {
                    teams.append(team)
                }
            }

            putString("selectedTeams", teams.toString())
        }

        context.sendEventWithExtraBundle(eventType, extraBundle, "GAEvent")

    }

    /**
     * The exit event reports the selection as it stands after every toggle made on this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sendEvent(requireContext(), FirebaseEventHelper.EventType.NEWS_SETTINGS_EXIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (PrefsEncrypted.getJson(KEY_NEWS_SETTINGS, null,
            object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>?)?.let {
            // A missing key returns the null default, so the empty list from the field initialiser
            // stays in use.
            selectedTeams = it
        }

        // Sent after loading, so the enter event reports the stored selection.
        sendEvent(requireContext(), FirebaseEventHelper.EventType.NEWS_SETTINGS_ENTER)

        initSwitches(selectedTeams)
        // Runs after initSwitches, so the default team's switch ends up checked and disabled
        // whatever the saved list holds.
        initDefaultOpenSwitch()
        // The press sources are chosen from here; the feed reloads with them on its next resume.
        view.findViewById<View>(R.id.tvNewsSources).setOnClickListener {
            startActivity(Intent(requireContext(), NewsSourceSelectionActivity::class.java))
        }
    }

    /**
     * Ignores views that are not Switches or have no String tag. A checked switch adds its tag and
     * an unchecked one removes it.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (v !is Switch) return
        v.tag?.let { it ->
            if (it is String) {
                if (v.isChecked) {
                    selectedTeams.add(it)
                } else {
                    selectedTeams.remove(it)
                }
            }
        }
        // The full list and the changed flag are written on every click, even when the tag was not
        // a String.
        PrefsEncrypted.putJson(KEY_NEWS_SETTINGS, selectedTeams)
        PrefsEncrypted.putBoolean("keyMultipleTeamSettingsChanged", true)
    }
}
