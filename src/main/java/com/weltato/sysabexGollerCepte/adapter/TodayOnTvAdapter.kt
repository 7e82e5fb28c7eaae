/*
 * Binds a sectioned list of TV programmes onto AppBaseSectionAdapter rows showing hour, name and
 * channel, with striped backgrounds and a reminder bell. The bell's activated state mirrors
 * whether a "3_" + id tag is registered with PushNotificationManager, and taps on its parent reach
 * the optional listener only while it is visible. Headers come from a layout, footers are hidden,
 * no banner is supplied, and refresh swaps the data and redraws.
 */
package com.weltato.sysabexGollerCepte.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.news.todayontvresponse.TodayOnTv
import java.util.Calendar

class TodayOnTvAdapter(
        private val context: Context,
        data: LinkedHashMap<String, out List<TodayOnTv>>,
        private val listener: NotificationSwitchClickListener?,
) : AppBaseSectionAdapter<String, TodayOnTv>(data, null) {
    internal var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getChildView(position: Int, convertView: View?, parent: ViewGroup): View {
        var vi = convertView
        val tv = getItem(position) as TodayOnTv
        val holder: ItemHolder
        // The ItemHolder is made once per inflated view and kept in its tag, so recycled rows skip
        // the findViewById lookups.
        if (vi == null) {
            vi = inflater.inflate(R.layout.new_todayontv_item, parent, false)
            holder = ItemHolder(vi)
            vi.tag = holder
        } else {
            holder = vi.tag as ItemHolder
        }
        holder.hour.text = tv.hour
        // Only a type equal to "TEKRAR" in any case adds a grey suffix, e.g. "News" with "tekrar"
        // renders News (tekrar); any other type shows the plain name.
        if (!tv.type.isNullOrBlank() && !tv.type.equals("NULL", ignoreCase = true) && tv.type.equals("TEKRAR", ignoreCase = true)) {
            holder.name.text = Html.fromHtml(tv.name + "<font color='gray'> (" + tv.type + ")</font>")
        } else {
            holder.name.text = tv.name
        }
        holder.channel.text = tv.channel
        val res = context.resources
        vi!!.run {
            // Even positions are white and odd ones dark.
            when (position % 2) {
                0 -> setBackgroundColor(res.getColor(R.color.tr_white))
                else -> setBackgroundColor(res.getColor(R.color.tv_dark_item))
            }
        }
        // Converts "HH:mm" to minutes since midnight, e.g. "20:45" gives 20*60+45 = 1245; an hour
        // without a colon or with non-numeric parts throws here.
        val time: Int =
                (tv.hour.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt() * 60) + tv.hour.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1].toInt()
        // At 20:30 this is 1230, so a 20:45 programme keeps its bell while one starting exactly
        // now loses it.
        val currentTime: Int =
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE)
        // The reminder bell is only offered for programmes that haven't started yet
        if (time > currentTime) {
            holder.notificationBell.visibility = View.VISIBLE
            holder.notificationBell.isActivated = PushNotificationManager.checkIfTagRegistered("3_" + tv.id)
        } else {
            // The click handler is set again on every bind, so a recycled row always reports its
            // current programme.
            holder.notificationBell.visibility = View.INVISIBLE
        }
        (holder.notificationBell.parent as View).setOnClickListener { _ ->
            if (holder.notificationBell.visibility == View.VISIBLE) listener?.onNotificationClick(tv)
        }
        return vi
    }

    override fun getBannerView(position: Int, view: View, parent: ViewGroup): View? {
        return null
    }

    override fun getFooterView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_footer_shadow, parent, false)
        }
        convertView!!.visibility = View.GONE
        return convertView
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_today_on_tv_header, parent, false)
        }
        return convertView!!
    }

    inner class ItemHolder(view: View) {
        internal var hour: TextView = view.findViewById(R.id.tv_hour)
        internal var name: TextView = view.findViewById(R.id.tv_name)
        internal var channel: TextView = view.findViewById(R.id.tv_channel)
        internal var notificationBell: ImageView = view.findViewById(com.sysabex.gollercepte1967.R.id.notification_bell)
    }

    /**
     * Replaces every section at once, passing null as the constructor does.
     */
    fun refresh(data: LinkedHashMap<String, out List<TodayOnTv>>) {
        setData(data, null)
        notifyDataSetChanged()
    }

    public interface NotificationSwitchClickListener {
        fun onNotificationClick(data: TodayOnTv)
    }

}
