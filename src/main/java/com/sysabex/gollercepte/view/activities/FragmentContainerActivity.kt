/*
 * Base screen whose subclasses name only a layout and a title. onCreate inflates layoutId,
 * installs whichever toolbar the layout has as the support action bar, and writes myTitle into
 * whichever title views exist. System back, the toolbar home item and a back_icon view all end in
 * onBackPressed, which runs inside onTtsBackPressed. For an ACTION_VIEW launch with a declared
 * parent, it finishes and navigates up to that parent. Otherwise it uses the default back
 * behaviour.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.TtsActivity

abstract class FragmentContainerActivity : TtsActivity() {

    abstract val layoutId: Int
    abstract val myTitle: String?

    private fun setActionBar(bar: Toolbar){
        setSupportActionBar(bar)
        // The built-in title is hidden because setWindowTitle shows the title in the layout's own
        // text views.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(com.sysabex.resourcemodule.R.drawable.ic_back)
    }


    override fun onBackPressed() {
        onTtsBackPressed {
            // Set by the also call in the condition, so the branch below can assert it is
            // non-null.
            var upIntent: Intent? = null
            // Opened from a deep link: go up to the parent activity instead of just closing
            if (Intent.ACTION_VIEW == intent.action && NavUtils.getParentActivityIntent(this).also { upIntent = it } != null) {
                this.finish()
                // A fresh stack is built when the parent belongs to another task or this is the
                // task root, since navigateUpTo would otherwise have nothing to return to.
                if (NavUtils.shouldUpRecreateTask(this, upIntent!!) || isTaskRoot) {
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent!!).startActivities()
                } else {
                    NavUtils.navigateUpTo(this, upIntent!!)
                }
            } else {
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        val bar = findViewById<Toolbar>(R.id.toolbarMain)
        if (bar != null) {
            setActionBar(bar)
        }
        // A layout may hold toolbarMain, tool_bar, both or neither, and only toolbarMain gets the
        // back indicator and hidden title.
        val toolbar = findViewById<Toolbar?>(R.id.tool_bar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        setWindowTitle(myTitle ?: "")
        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener { onBackPressed() }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The home item is not consumed here, so after onBackPressed the superclass still handles
        // it.
        return super.onOptionsItemSelected(item)
    }



    fun setWindowTitle(title: String) {
        findViewById<TextView>(R.id.team_name_tv)?.text = title
        findViewById<TextView>(R.id.tvTopBarMainTitle)?.text = title

    }


    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onFindViews() {

    }

}
