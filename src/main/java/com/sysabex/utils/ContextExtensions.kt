/*
 * Builds and shows a dialog that describes a premium package. It fills the title, image, price,
 * period and description texts from IPremiumPackage, then sets up the main button as a buy or a
 * cancel action depending on isPackageOwned. Each button dismisses the dialog before it calls the
 * listener it was given. A UserPackage that is not cancelable, or a subsDetail marked cancelled,
 * can disable the main button, and subsDetail also controls the end-date text.
 */
package com.sysabex.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weltato.sysabexGollerCepte.network.services.premium.IPremiumPackage
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionInfoResponse
import com.weltato.sysabexGollerCepte.network.services.profile.UserPackage
import com.sysabex.gollercepte1967.R

@SuppressLint("SetTextI18n")
fun Context.showPackagePopUp(
    premiumPackage: IPremiumPackage,
    isPackageOwned: Boolean,
    subsDetail: SubscriptionInfoResponse? = null,
    buttonListener: (selectedPremiumPackage: IPremiumPackage) -> Unit,
    changePaymentMethodButtonListener: ((selectedPremiumPackage: IPremiumPackage) -> Unit)? = null
) {
    val dialog = Dialog(this)
    dialog.setTitle("NumberPicker")
    dialog.setContentView(R.layout.dialog_package_detail)
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

    val title = dialog.findViewById<TextView>(R.id.title)
    val price = dialog.findViewById<TextView>(R.id.tvPrice)
    val tvTitleDescription = dialog.findViewById<TextView>(R.id.tvTitleDescription)
    val tvDetail = dialog.findViewById<TextView>(R.id.tvDetail)
    val btnPackageDetail = dialog.findViewById<TextView>(R.id.tvBtnPackageDetail)
    val btnChangePaymentMethod = dialog.findViewById<Button>(R.id.btnChangePaymentMethod)
    val tvEndDate = dialog.findViewById<TextView>(R.id.tvEndDate)
    val period = dialog.findViewById<TextView>(R.id.tvPeriod)
    val thumbnail = dialog.findViewById<ImageView>(R.id.imgSubsThumbnail)

    // A null packageName leaves the layout's default title text; otherwise the name is shown
    // uppercased.
    val length = premiumPackage.packageName()
    length?.let {
        title.text = it.toUpperCase()
    }

    val requestOptions = RequestOptions()
        .centerCrop()
        .transform(RoundedCorners(15))
        .error(R.drawable.soccer_photo)

    thumbnail.loadWithGlide(premiumPackage.packageImage(), requestOptions)

    // A null or empty price leaves the price view untouched. A price of exactly "0" shows the free
    // string. Any other value is joined with the currency, so "49.99" with "TRY" becomes "49.99
    // TRY".
    if(premiumPackage.price().isNullOrEmpty().not()) {
        price.text =
            if (premiumPackage.price() == "0") price.context.getString(com.sysabex.resourcemodule.R.string.free) else "${premiumPackage.price()} ${premiumPackage.localCurrency()}"
    }

    // A period of "ay" is shown as "/ay", next to the price.
    premiumPackage.chargingPeriod()?.let {
        period.text = "/$it"
    }

    // Titles are matched ignoring case, and entries with other titles are skipped. If several
    // entries share a title, the last one wins because each match overwrites the text.
    premiumPackage.packageContentList()?.let { list ->
        for (el in list) {
            if (el.contentTitle == null) continue
            when {
                el.contentTitle.equals("title", true) -> tvTitleDescription.text = el.contentValue
                el.contentTitle.equals("detail", true) -> tvDetail.text = el.contentValue
            }
        }
    }

    // The safe call skips wiring when the layout has no such button. A null
    // changePaymentMethodButtonListener only dismisses the dialog.
    btnChangePaymentMethod?.setOnClickListener {
        dialog.dismiss()
        changePaymentMethodButtonListener?.invoke(premiumPackage)
    }

    // The text, text colour and background all depend on isPackageOwned, so the owned (cancel) and
    // unowned (buy) states stay visually distinct.
    btnPackageDetail.text = if (isPackageOwned) "PAKETİ İPTAL ET" else "PAKETİ AL"
    btnPackageDetail.setTextColor(
        ContextCompat.getColor(
            btnPackageDetail.context,
            if (isPackageOwned) R.color.main_top_menu_background else android.R.color.white
        )
    )
    btnPackageDetail.background = ContextCompat.getDrawable(
        btnPackageDetail.context,
        if (isPackageOwned) R.drawable.bg_rounded_packages_button else R.drawable.bg_green_rounded_golmb
    )

    // The dialog is dismissed before the listener runs, so the listener never sees this dialog
    // still showing.
    btnPackageDetail.setOnClickListener {
        dialog.dismiss()
        buttonListener.invoke(premiumPackage)
    }

    (premiumPackage as? UserPackage)?.apply {
        // Only UserPackage instances carry cancelable. When it is false, the main button is
        // disabled and removed from the layout.
        if(cancelable!!.not()) {
            btnPackageDetail.isEnabled = false
            btnPackageDetail.visibility = View.GONE
        }
    }

    // This runs after the cancelable check, so a cancelled subscription disables the button even
    // when the package itself is cancelable. Because isEnabled was just set to false, the colour
    // check below picks the disabled colour.
    if(subsDetail?.cancelled == true) {
        btnPackageDetail.isEnabled = false
        btnPackageDetail.background = ContextCompat.getDrawable(
            btnPackageDetail.context,
            R.drawable.selector_goal_claim
        )
        btnPackageDetail.setTextColor(
            ContextCompat.getColor(
                btnPackageDetail.context,
                if (btnPackageDetail.isEnabled) R.color.main_top_menu_background else R.color.goal_mb_claim_disabled
            )
        )
    }

    // When subsDetail is null, tvEndDate keeps whatever visibility the layout gives it. Otherwise
    // it is shown only when a non-empty cancel message exists.
    subsDetail?.apply {
        if (cancelMessage.isNullOrEmpty().not()) {
            tvEndDate.visibility = View.VISIBLE
            tvEndDate.text = subsDetail.cancelMessage
        } else {
            tvEndDate.visibility = View.GONE
        }
    }

    dialog.show()
}
