/*
 * Shows subscription packages as RecyclerView rows, optionally followed by one extra row with
 * restore-purchase and agreement links. updateOwnedPackages wraps each package in PackageData,
 * stores it and sets itemSize. getItemCount and getItemViewType then read the isRenewEnabled and
 * isValidateEnabled flags from PurchaseViewModel on every call to decide how many rows exist and
 * which layout each one uses. Package rows pass the bound package to the buy or detail callback
 * given to the constructor. The restore row sends retries to the view model and opens agreement
 * pages.
 */
package com.sysabex.gollercepte.view.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.weltato.sysabexGollerCepte.utils.URLs
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.startDetailActivity

class SubscriptionRVAdapter(
    private val buyClickListener: (packageData: SubscriptionPackage) -> Unit,
    private val detailClickListener: (packageData: SubscriptionPackage) -> Unit,
    private val mModel: PurchaseViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Package rows in display order. Only updateOwnedPackages adds to it, and it is indexed
     * directly by adapter position for package rows.
     */
    private val recyclerViewItems = ArrayList<RecyclerViewItemData>()

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object{
        const val PACKAGE_ITEM = 1
        const val RESTORE_ITEM = 2
    }
    /**
     * Number of package rows shown: the list size at the last update when isValidateEnabled was
     * true, otherwise 0, which hides every package row.
     */
    var itemSize = 0

    inner class PackageData(val subscriptionPackage: SubscriptionPackage):
        RecyclerViewItemData

    /**
     * Keeps the last bound package and callbacks so onClick can pass that package on. Each bind on
     * a recycled holder replaces them.
     */
    inner class PackageItemViewHolder(itemview:View):RecyclerView.ViewHolder(itemview),View.OnClickListener {
        internal var txtHolderTitle: TextView = itemView.findViewById(R.id.title)
        internal var imgSubsThumbnail: AppCompatImageView = itemView.findViewById(R.id.imgSubsThumbnail)
        internal var txtPackagePrice: AppCompatTextView = itemview.findViewById(R.id.subs_cont_price)
        internal var tvBtnPackageDetail: AppCompatTextView = itemview.findViewById(R.id.tvBtnPackageDetail)
        internal var tvDetail: TextView = itemView.findViewById(R.id.tvDetail)
        internal var tvTitleDescription: AppCompatTextView = itemView.findViewById(R.id.tvTitleDescription)
        internal var tvPackagePeriod: AppCompatTextView = itemView.findViewById(R.id.tvPeriod)

        private lateinit var data: SubscriptionPackage
        private lateinit var buyClickListener: (packageData: SubscriptionPackage) -> Unit
        private lateinit var detailClickListener: (packageData: SubscriptionPackage) -> Unit


        internal fun bindTo(userPackage: RecyclerViewItemData, buyClickListener: (packageData: SubscriptionPackage) -> Unit, detailClickListener: (packageData: SubscriptionPackage) -> Unit) {
            // Throws ClassCastException for anything but PackageData. onBindViewHolder passes only
            // entries from recyclerViewItems.
            val packageData = userPackage as PackageData
            data = packageData.subscriptionPackage
            this.buyClickListener = buyClickListener
            this.detailClickListener = detailClickListener
            txtHolderTitle.text = packageData.subscriptionPackage.packageName

            tvDetail.apply {
                visibility = View.VISIBLE
                // Index 2 of compoundDrawables is the right-hand drawable. It is tinted with the
                // team colour using MULTIPLY, and the tint is skipped when that drawable is
                // absent.
                compoundDrawables[2]?.setColorFilter(ContextCompat.getColor(context,
                    R.color.team_theme_main_color), PorterDuff.Mode.MULTIPLY)
                setOnClickListener(this@PackageItemViewHolder)
            }

            tvBtnPackageDetail.apply {
                text = "Paketi Al"
                setOnClickListener(this@PackageItemViewHolder)
            }

            val options = RequestOptions()
                .centerCrop()
                .transform(RoundedCorners(15))
                .error(R.drawable.soccer_photo)
            imgSubsThumbnail.loadWithGlide(data.packageImage,options)

            val price = data.price
            // Only an exact "0" shows the free label. For example, price "29.99" with
            // localCurrency "TL" shows "29.99 TL", while a null or empty price leaves the text
            // untouched.
            if (!price.isNullOrEmpty()){
                if("0" == price){
                    txtPackagePrice.text = txtPackagePrice.context.getString(R.string.free)
                }else{
                    txtPackagePrice.text = "${data.price} ${data.localCurrency}"
                }

            }

            // For example, a period "month" is shown as "/month".
            if (data.chargingPeriod != null)
                tvPackagePeriod.text = "/" + data.chargingPeriod

            // The match on "title" ignores case. If several entries match, the last one's value
            // stays.
            data.packageContentList?.forEach {
                if(it.contentTitle.equals("title",true))
                    tvTitleDescription.text = it.contentValue
            }

        }

        override fun onClick(v: View?) {

            // Both clickable views register this holder, so the view id picks the callback: the
            // buy button calls buyClickListener and the detail text calls detailClickListener,
            // each with the bound package.
            when (v?.id) {

                R.id.tvBtnPackageDetail -> {
                    buyClickListener.invoke(data)
                }



                R.id.tvDetail -> {
                    detailClickListener.invoke(data)
                }
            }

        }

    }

    /**
     * Its listeners use the adapter's view model and the item view's context, so the row needs no
     * bound data.
     */
    inner class RestorePurchaseViewHolder(v: View): RecyclerView.ViewHolder(v){
        fun bind() {
            itemView.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.tvRestorePurchase).setOnClickListener {
                mModel.reTryPurchase()
            }

            itemView.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.tv_user_agreement).setOnClickListener {
                itemView.context.startDetailActivity(itemView.resources.getString(com.sysabex.resourcemodule.R.string.user_agreement), URLs.TERMS_URL)
            }

            itemView.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.tv_privacy).setOnClickListener {
                itemView.context.startDetailActivity(itemView.resources.getString(com.sysabex.resourcemodule.R.string.privacy_agreement_title), URLs.PRIVACY)
            }
        }

    }

    // The restore row is appended after the packages when renewal is enabled.
    override fun getItemCount(): Int {
        return if (mModel.isRenewEnabled) itemSize + 1 else itemSize
    }

    /**
     * Example: three packages with both flags true give PACKAGE_ITEM at positions 0–2 and
     * RESTORE_ITEM at position 3. With isValidateEnabled false, every position is RESTORE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemSize && mModel.isRenewEnabled)
            RESTORE_ITEM
        else if (! mModel.isValidateEnabled)
            RESTORE_ITEM
        else when (recyclerViewItems[position]) {

            is PackageData -> {
                // Reached only after the previous branch found isValidateEnabled true.
                if (mModel.isValidateEnabled) PACKAGE_ITEM
                else throw IllegalStateException("Unexpected value: ${recyclerViewItems[position].javaClass.simpleName}")
            }

            else -> throw IllegalStateException("Unexpected value: ${recyclerViewItems[position].javaClass.simpleName}")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when(viewType){

            PACKAGE_ITEM ->
                PackageItemViewHolder(
                    inflater.inflate(R.layout.item_package_subscription, viewGroup, false))

            RESTORE_ITEM ->
                RestorePurchaseViewHolder(
                    inflater.inflate(R.layout.item_restore_purchase, viewGroup, false)
                )

            else -> {
                throw IllegalStateException(
                    "Unexpected value: ${recyclerViewItems[viewType].javaClass.simpleName}")
            }
        }

    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        when(viewHolder){

            is PackageItemViewHolder -> {
                // Package rows sit at positions 0 until itemSize, so the position indexes
                // recyclerViewItems directly.
                viewHolder.bindTo(recyclerViewItems[position], buyClickListener, detailClickListener)
            }

            is RestorePurchaseViewHolder ->{
                viewHolder.bind()
            }
        }

    }


    /**
     * Null or empty input returns without notifying. Otherwise the new packages are appended after
     * any existing ones, never replacing them, and the whole list is redrawn.
     */
    fun updateOwnedPackages(packages: List<SubscriptionPackage>?) {
        if (packages == null || packages.isEmpty()) return
        packages.forEach {
            recyclerViewItems.add(PackageData(it))
        }
        itemSize = if (mModel.isValidateEnabled) recyclerViewItems.size else 0
        notifyDataSetChanged()
    }


}
