/*
 * Campaign detail screen on FragmentContainerActivity with a fixed title and layout. newIntent
 * stores the campaign name and the optional date under the "keyName" and "keyDate" extras.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent

import com.sysabex.gollercepte1967.R

class RewardedCampaignActivity : FragmentContainerActivity() {
    override val myTitle: String get() = "KAMPANYA DETAY"

    override val layoutId get() = R.layout.activity_rewarded_campaign

    companion object {
        @JvmStatic
        fun newIntent(context: Context, campaignName: String, campaignDate: String? = null): Intent {
            val intent = Intent(context, RewardedCampaignActivity::class.java)
            intent.putExtra("keyName", campaignName)
            // A null date is still put under keyDate, so getString("keyDate") reads null.
            intent.putExtra("keyDate", campaignDate)
            return intent
        }
    }
}
