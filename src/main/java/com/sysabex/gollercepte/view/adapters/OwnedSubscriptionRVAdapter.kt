/*
 * Shows the user's owned subscription packages in a RecyclerView. updateOwnedPackages turns the
 * package list into row data: a single package becomes one edge-to-edge row, while several get a
 * header row and a footer row after each package. getItemViewType maps each row's data class to a
 * view type constant, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * package and header rows, while footer rows carry no data. Tapping a package's detail button
 * hands its UserPackage to the listener given to the constructor.
 */
package com.sysabex.gollercepte.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.network.services.profile.UserPackage
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide

class OwnedSubscriptionRVAdapter(private val detailClickListener: (userPackage: UserPackage) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. In the shown code, rows are only appended here, by
     * updateOwnedPackages, and never removed.
     */
    private val recyclerViewItems = ArrayList<RecyclerViewItemData>()

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder, one for
     * each row data class.
     */
    companion object {
        const val PACKAGE_PACKAGE_ITEM = 1
        const val HEADER_ITEM = 2
        const val FOOTER_ITEM = 3
    }

    override fun getItemCount(): Int {
        return recyclerViewItems.size
    }

    /**
     * Any row of another RecyclerViewItemData type throws here, so a new row kind needs a
     * constant, a branch here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (recyclerViewItems[position]) {
            is HeaderData -> HEADER_ITEM
            is OwnedPackageData -> PACKAGE_PACKAGE_ITEM
            is FooterData -> FOOTER_ITEM
            else -> throw IllegalStateException("Unexpected value: ${recyclerViewItems[position].javaClass.simpleName}")
        }
    }


    inner class OwnedPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var txtHolderTitle: TextView = itemView.findViewById(R.id.title) as TextView
        internal var imgSubsThumbnail: AppCompatImageView =
            itemView.findViewById(R.id.imgSubsThumbnail) as AppCompatImageView
        internal var txtPackagePrice: AppCompatTextView =
            itemView.findViewById(R.id.subs_cont_price) as AppCompatTextView
        internal var tvTitleDescription: AppCompatTextView =
            itemView.findViewById(R.id.tvTitleDescription) as AppCompatTextView
        internal var tvBtnPackageDetail: AppCompatTextView =
            itemView.findViewById(R.id.tvBtnPackageDetail) as AppCompatTextView
        internal var tvPackagePeriod: AppCompatTextView =
            itemView.findViewById(R.id.tvPeriod) as AppCompatTextView

        internal var clOwnedPackage: ConstraintLayout

        init {
            clOwnedPackage = itemView.findViewById(R.id.clOwnedPackage)
        }

        /**
         * Expects an OwnedPackageData row, and the cast throws otherwise. It holds because this
         * holder is only created for the PACKAGE_PACKAGE_ITEM view type.
         */
        internal fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            recyclerViewItemData.let { data ->
                data as OwnedPackageData
                data.userPackage.let { userPackage ->
                    txtHolderTitle.text = userPackage.displayName

                    // A lone package is shown edge to edge without the card background
                    if (data.isSinglePackage) {
                        // The cast holds only if the layout params of clOwnedPackage are
                        // RecyclerView.LayoutParams, that is, if it is the row's root view.
                        // Assigning layoutParams back makes the zero margins take effect.
                        clOwnedPackage.layoutParams.let {
                            (it as RecyclerView.LayoutParams).leftMargin = 0
                            it.rightMargin = 0
                            clOwnedPackage.layoutParams = it
                        }
                        clOwnedPackage.background = null
                    }

                    tvBtnPackageDetail.text = "Üyeliği Görüntüle"
                    tvBtnPackageDetail.setOnClickListener {
                        detailClickListener.invoke(userPackage)
                    }

                    // The thumbnail is center-cropped, then given rounded corners with a radius of
                    // 15 pixels.
                    val requestOptions: RequestOptions = RequestOptions().centerCrop().transform(
                        RoundedCorners(15)
                    )

                    imgSubsThumbnail.loadWithGlide(userPackage.packageImage, requestOptions)

                    // A null or empty price leaves the text unchanged. A price of exactly "0"
                    // shows the free string; otherwise price and currency are joined with a space,
                    // so "49.90" and "TL" give "49.90 TL".
                    userPackage.price?.takeIf { it.isNotEmpty() }?.let {
                        txtPackagePrice.text = if (it == "0") {
                            txtPackagePrice.context.getString(R.string.free)
                        } else {
                            "${userPackage.price} ${userPackage.localCurrency}"
                        }
                    }

                    // The period is prefixed with a slash, so "month" is shown as "/month".
                    userPackage.chargingPeriod?.let {
                        tvPackagePeriod.text = "/${it}"
                    }


                    // The description comes from the content whose title equals "title", ignoring
                    // case. If several match, the last one wins; if none match, the text is
                    // unchanged.
                    userPackage.packageContents?.forEach {
                        if (it.contentTitle.equals("title", true)) {
                            tvTitleDescription.text = it.contentValue
                        }
                    }
                }
            }
        }
    }

    /**
     * Footer rows only show the footer_shadow layout and bind nothing.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var txtTitle: TextView

        init {
            txtTitle = view.findViewById(R.id.title)
        }

        internal fun bindTo(recyclerViewItemData: RecyclerViewItemData) {
            recyclerViewItemData.let { data ->
                data as HeaderData
                txtTitle.text = data.title
            }
        }
    }

    /**
     * Footer holders match neither branch and stay as inflated.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is OwnedPackageViewHolder -> viewHolder.bindTo(recyclerViewItems[position])
            is HeaderViewHolder -> viewHolder.bindTo(recyclerViewItems[position])
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)

        return when (viewType) {
            PACKAGE_PACKAGE_ITEM -> {
                val view: View =
                    inflater.inflate(R.layout.item_owned_subscription, viewGroup, false)
                OwnedPackageViewHolder(view)
            }
            HEADER_ITEM -> {
                val viewHolder: View =
                    inflater.inflate(R.layout.header, viewGroup, false)
                HeaderViewHolder(viewHolder)
            }
            FOOTER_ITEM -> {
                val viewHolder: View =
                    inflater.inflate(R.layout.footer_shadow, viewGroup, false)
                FooterViewHolder(viewHolder)
            }
            else -> throw IllegalStateException("Unexpected value: ${recyclerViewItems[viewType].javaClass.simpleName}")
        }
    }


    /**
     * Row data classes are inner classes, so they are created through an adapter instance, as
     * updateOwnedPackages does.
     */
    inner class OwnedPackageData(val userPackage: UserPackage, val isSinglePackage: Boolean) :
        RecyclerViewItemData

    inner class HeaderData(val title: String) : RecyclerViewItemData
    inner class FooterData : RecyclerViewItemData


    /**
     * Null or empty input returns before notifying, so the rows stay unchanged. For example, three
     * packages add a header, then package and footer pairs, for seven rows.
     */
    fun updateOwnedPackages(packages: List<UserPackage>?) {
        if (packages == null) return
        if (packages.isEmpty()) return

        // The single-package flag is stored on each row so that bindTo can remove the card margins
        // and background.
        val isSinglePackage = packages.size == 1
        if (isSinglePackage) {
            recyclerViewItems.add(OwnedPackageData(packages[0], isSinglePackage))
        } else {
            recyclerViewItems.add(HeaderData("ÜYELİK PAKETLERİM"))

            for (up in packages) {
                recyclerViewItems.add(OwnedPackageData(up, isSinglePackage))
                recyclerViewItems.add(FooterData())
            }
        }

        // A full refresh: no item range is given, so the RecyclerView rebinds every row.
        notifyDataSetChanged()
    }

}
