/*
 * Premium packages screen on FragmentContainerActivity that supplies its title and layout. It logs
 * a "Paketler" event on create, keeps the optional "from" extra in a public field and treats the
 * home/up item as back. The companion holds the subscription type strings and the request codes.
 */
package com.sysabex.gollercepte.view.activities

import android.os.Bundle
import android.view.MenuItem

import com.sysabex.gollercepte1967.R

class PremiumPackagesActivity : FragmentContainerActivity() {

    var from: String? = null

    companion object {
        const val SUBSCRIPTION_TYPE_SYSABEX = "SOM"
        const val SUBSCRIPTION_TYPE_GOOGLE = "GOOGLE" //Google Play ile Satın Alımı

        const val REQUEST_CODE_FOR_PACKAGES = 13
        const val REQUEST_CODE_FOR_SUBSCRIBE = 69
    }

    override val myTitle: String? get() {
        return resources.getString(R.string.title_premium_packages)
    }

    override val layoutId: Int get() {
        return R.layout.activity_premium_packages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("Paketler")
        // from stays null when the intent has no extras or no "from" key.
        intent.extras?.let { extras ->
            from = extras.getString("from")
        }
    }

    /**
     * Returns true for every item, so any menu item is reported as handled, not only home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }
}
