/*
 * Shows the user's push notification inbox as a vertical list backed by a PushViewModel. onCreate
 * sets up the toolbar, adapter, layout manager and divider, observes inboxPushes and requests a
 * first load. Every list the view model emits replaces all of the adapter's rows through
 * updateData. Marking all pushes read from the options menu, marking one read or deleted from a
 * row's long-press popup, and returning through onRestart each call updateInbox or
 * getInboxPushes(true), so the observer redraws the list. Tapping a row whose customJson has a
 * "url" key marks that push read and opens a news detail screen for that url.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obsalio.ObsalioPushObject
import com.sysabex.resourcemodule.R
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.sysabex.gollercepte.PlaceHolder
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.PushDataSource
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.viewmodel.PushViewModel
import com.sysabex.utils.inflater
import com.sysabex.utils.setDivider
import com.sysabex.utils.showAlert

import kotlinx.android.synthetic.main.activity_inbox.*

class InboxActivity : BaseActivity() {
    companion object {
        fun newIntent(
            context: Context,
        ): Intent {
            // No extras are attached; the screen loads all of its data from the view model.
            return Intent(context, InboxActivity::class.java)
        }

    }

    // Assigned in onCreate, where it is used with !! right after assignment; menu, popup and
    // lifecycle callbacks reach it through safe calls.
    private var pushViewModel: PushViewModel? = null

    // The action bar's own title is disabled and the text goes into tvPageTitle instead; enabling
    // home-as-up is what delivers android.R.id.home to onOptionsItemSelected.
    private fun setUpToolbar() {
        setSupportActionBar(toolbarTitle)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        tvPageTitle.text = resources.getString(R.string.title_inbox)
    }


    override fun onFindViews() {
    }

    override fun onFailCreate(isOK: Boolean) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_inbox)

        setUpToolbar()
        // Set before the observer is registered, because the observer casts rvNotification.adapter
        // to InboxRvAdapter on every emission.
        rvNotification.adapter = InboxRvAdapter()

        rvNotification.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        rvNotification.setDivider(
            R.drawable.divider_vertical_basic,
            leftMargin = 56
        )

        pushViewModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(
            PushViewModel::class.java
        )

        // An empty emitted list shows the single no-data placeholder row rather than an empty
        // screen.
        pushViewModel!!.inboxPushes.observe(this, Observer {
            (rvNotification.adapter as InboxRvAdapter).updateData(it)
        })

        // The first load passes false, while every later reload in this class passes true.
        pushViewModel!!.getInboxPushes(false)

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The inflated inbox menu supplies the read_all item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.inbox, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.read_all -> {
                // A confirmation is offered only when the current LiveData value holds at least
                // one push; a null or empty value falls through to the run branch, which shows the
                // no-pushes message.
                pushViewModel?.inboxPushes?.value?.takeIf { it.isNullOrEmpty().not() }
                    ?.let { obsalioPushObjectList ->
                        this@InboxActivity.showAlert(
                            title = resources.getString(R.string.info),
                            message = resources.getString(R.string.warning_read_pushes),
                            positiveButtonText = resources.getString(R.string.yes),
                            negativeButtonText = resources.getString(R.string.no),
                            positiveButtonListener = DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                                // Marks the whole list captured when the menu was tapped as READ,
                                // then reloads so the observer redraws the rows.
                                pushViewModel?.updateInbox(
                                    obsalioPushObjectList,
                                    PushDataSource.PushStatus.READ
                                )
                                pushViewModel?.getInboxPushes(true)
                            }
                        )
                    }
                    ?: run {
                        this@InboxActivity.showAlert(
                            title = resources.getString(R.string.info),
                            message = resources.getString(R.string.message_no_pushes),
                            positiveButtonText = resources.getString(R.string.okey)
                        )
                    }
            }
        }

        // Defers to super even for handled items, so the result is whatever the base class
        // reports.
        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
        // A row tap marks its push read but does not reload, so returning to this screen after the
        // news detail is closed refreshes the list here.
        pushViewModel?.getInboxPushes(true)
    }

    // Holds RecyclerViewItemData rows that are either a PlaceHolder.NoData or an InboxData; view
    // type 0 maps to a PlaceHolder holder and view type 1 to InboxViewHolder.
    inner class InboxRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = arrayListOf<RecyclerViewItemData>()

        private fun getItem(position: Int) = items[position]

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // Any other item class throws, but updateData only ever adds these two types.
            return when (item) {
                is PlaceHolder.NoData -> 0
                is InboxData -> 1
                else -> throw RuntimeException("Invalid view type!")
            }
        }

        /** Each view is binded by this function.*/
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholder holders are left unbound; only InboxViewHolder gets data.
            when (holder) {
                is InboxViewHolder -> holder.bindTo(items[position])
            }
        }

        /** Every view is instantiated and attached to the parent view by this function.*/
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> PlaceHolder(
                    parent.inflater.inflate(
                        PlaceHolder.TYPE,
                        parent,
                        false
                    )
                )
                1 -> InboxViewHolder(
                    parent.inflater.inflate(
                        com.sysabex.gollercepte1967.R.layout.item_inbox,
                        parent,
                        false
                    )
                )
                else -> throw RuntimeException("Data type is invalid!")
            }
        }


        /**
         * Rebuilds the list from scratch: clear it, then add one InboxData per push in order, or a
         * single NoData row when there are no pushes. For example, three pushes give an item count
         * of 3 and zero pushes give 1, so the list is never empty.
         */
        fun updateData(pushes: List<ObsalioPushObject>) {
            items.clear()
            if (pushes.isNullOrEmpty().not()) {
                pushes.forEach { obsalioPushObject ->
                    items.add(InboxData(obsalioPushObject))
                }
            } else {
                items.add(PlaceHolder.NoData())
            }
            // Rows are not diffed, so the whole data set is rebound.
            this.notifyDataSetChanged()
        }

        inner class InboxData(val push: ObsalioPushObject) : RecyclerViewItemData

        /**
         * push is lateinit and set on every bind, and the click listeners read it at click time,
         * so a recycled holder acts on the push it was last bound to.
         */
        inner class InboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvPushTitle = itemView.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvPushTitle)
            private lateinit var push: ObsalioPushObject


            fun bindTo(data: RecyclerViewItemData) {
                if (data is InboxData) {

                    push = data.push
                    // Registers the row for the activity's context menu; the long-click listener
                    // below consumes the long press and shows its own popup instead.
                    registerForContextMenu(itemView)
                    tvPushTitle.text = push.pushStyle.contentText
                    // An inboxStatus of 1 dims the row to 60% opacity; any other value shows it
                    // fully opaque.
                    itemView.alpha = if (push.inboxStatus == 1) 0.6f else 1f

                    itemView.setOnClickListener(View.OnClickListener {
                        // Rows without a "url" key do nothing on tap and are not marked read.
                        if (!push.customJson.has("url")) return@OnClickListener
                        pushViewModel?.updateInbox(push, PushDataSource.PushStatus.READ)
                        push.customJson.get("url")?.let {
                            // The same url string is passed as both the first and the last
                            // argument, with the fixed literal "haber" between them.
                            startActivity(
                                YaaniNewsDetailActivity.newIntent(
                                    this@InboxActivity,
                                    push.customJson.get("url").asString,
                                    "haber",
                                    push.customJson.get("url").asString
                                )
                            )
                        }

                    })

                    itemView.setOnLongClickListener(View.OnLongClickListener {
                        showPopup(it)
                        return@OnLongClickListener true
                    })

                } else {
                    return
                }
            }

            /**
             * The popup is anchored to the long-pressed view, aligned to the end edge and built
             * from the inbox_detail menu. Read and delete each update this push's status and then
             * reload the list; any other item does nothing but is still reported as handled by
             * returning true.
             */
            private fun showPopup(v: View) {
                val menu = PopupMenu(itemView.context, v)
                menu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.read -> {
                            pushViewModel?.updateInbox(push, PushDataSource.PushStatus.READ)
                            pushViewModel?.getInboxPushes(true)
                        }
                        R.id.delete -> {

                            pushViewModel?.updateInbox(
                                push,
                                PushDataSource.PushStatus.DELETED
                            )
                            pushViewModel?.getInboxPushes(true)

                        }
                        else -> {
                        }
                    }
                    true
                }
                menu.gravity = Gravity.END
                val inflater: MenuInflater = menu.menuInflater
                inflater.inflate(R.menu.inbox_detail, menu.menu)
                menu.show()
            }
        }

    }
}
