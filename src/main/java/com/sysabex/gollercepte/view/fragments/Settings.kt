/*
 * Shows a help and legal menu and routes each tapped row to a screen. onCreateView inflates the
 * layout and registers the fragment itself as the click listener for eight rows. onClick
 * dispatches on the view id. Most rows log a path string through logEvent. Document rows open a
 * titled URL through startDetailActivity, while the FAQ, about and contact rows start their own
 * activities. The tapped view is disabled while the click is handled and re-enabled after a delay.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weltato.sysabexGollerCepte.component.AboutActivity
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.utils.URLs
import com.sysabex.gollercepte.view.activities.ContactUsActivity
import com.sysabex.gollercepte.view.activities.FAQuestionsActivity
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.startDetailActivity

/**
 * Acts as its own View.OnClickListener, so every row set up in onCreateView goes through the
 * single onClick below.
 */
class Settings : BaseFragment(), View.OnClickListener, FragmentVisibilityListener {
    override fun onFailCreate(isOK: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.nd_settings, container, false)
        v.findViewById<View>(R.id.s_userAgreement).setOnClickListener(this)

        v.findViewById<View>(R.id.tv_package_cancel).setOnClickListener(this)
        v.findViewById<View>(R.id.tv_package_infos).setOnClickListener(this)
        v.findViewById<View>(R.id.tv_sales_agreement).setOnClickListener(this)
        v.findViewById<View>(R.id.tvForumRules).setOnClickListener(this)
        v.findViewById<View>(R.id.s_sss).setOnClickListener(this)
        v.findViewById<View>(R.id.lnrAbout).setOnClickListener(this)
        v.findViewById<View>(R.id.s_contact_us).setOnClickListener(this)
        return v
    }

    override fun onFragmentVisible() {}

    /**
     * Calls the imported startDetailActivity extension on the host activity. If the fragment is no
     * longer attached, activity is null and the tap opens nothing.
     */
    private fun startDetailActivity(title: String, url: String) {
        val activity = activity
        if (activity != null) {
            activity.startDetailActivity(title, url)
        }
    }

    override fun onClick(v: View) {
        // The view is disabled before dispatching, so a second tap in the next 500 ms is ignored.
        // An unmatched id is also disabled and re-enabled.
        v.isEnabled = false
        when(v.id) {
            R.id.s_sss -> {
                logEvent("Profil/Yard\u0131m/SSS")
                startActivity(Intent(activity, FAQuestionsActivity::class.java))
            }
            R.id.s_userAgreement -> {
                logEvent("Profil/Yard\u0131m/Kullan\u0131c\u0131 S\u00f6zle\u015fmesi")
                // Every document row pairs a string resource title with a URLs constant. A new row
                // needs both, plus a listener in onCreateView.
                startDetailActivity(resources.getString(com.sysabex.resourcemodule.R.string.user_agreement), URLs.TERMS_URL)
            }
            R.id.tv_package_cancel -> {
                logEvent("Profil/Yard\u0131m/Paketimi Nas\u0131l \u0130ptal Ederim")
                startDetailActivity(resources.getString(com.sysabex.resourcemodule.R.string.package_cancel_info), URLs.PACKAGE_CANCEL_INFO)
            }
            R.id.tv_package_infos -> {
                logEvent("Profil/Yard\u0131m/\u00dcyelik Paketleri")
                startDetailActivity(resources.getString(com.sysabex.resourcemodule.R.string.subs_info_title), URLs.PACKAGE_INFO)
            }
            R.id.tv_sales_agreement -> {
                logEvent("Profil/Yard\u0131m/Mesafeli Sat\u0131\u015f S\u00f6zle\u015fmesi")
                startDetailActivity(resources.getString(com.sysabex.resourcemodule.R.string.sales_agreement_title), URLs.SALES_AGREEMENT)
            }
            R.id.tvForumRules -> {
                logEvent("Profil/Yard\u0131m/Forum Kurallar\u0131")
                startDetailActivity(resources.getString(com.sysabex.resourcemodule.R.string.title_forum_rules), URLs.FORUM_RULES)
            }
            R.id.lnrAbout -> {
                logEvent("Profil/Yard\u0131m/Hakk\u0131nda")
                startActivity(AboutActivity.newIntent(requireActivity()))
            }
            // Unlike the other rows, this one calls no logEvent before starting its activity.
            R.id.s_contact_us -> startActivity(Intent(activity, ContactUsActivity::class.java))
        }

        // Re-enable the clicked view after a short delay to block repeated taps
        Handler().postDelayed({ v.isEnabled = true }, 500)
    }
}
