/*
 * Supplies the fragment container with the activity_faquestions layout and a title from the
 * resource module's strings.
 */
package com.sysabex.gollercepte.view.activities

import com.sysabex.gollercepte1967.R

class FAQuestionsActivity : FragmentContainerActivity() {

    override val layoutId = R.layout.activity_faquestions
    override val myTitle
        get() = getString(com.sysabex.resourcemodule.R.string.sss_title)

}
