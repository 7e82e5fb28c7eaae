/*
 * Context extensions that build, show and return dialogs in two styles. showAlert and
 * showPopupWebview use the platform AlertDialog buttons. showAppAlert, showAppWebViewAlert and
 * showRewardedCampaign inflate their own layouts, fill in the child views, and wire the layout
 * buttons to listeners by hand. In every function, button text that is null or empty means no
 * button. A null listener falls back to one that only dismisses. The dialog is always created
 * before any click lambda that captures it.
 */
package com.sysabex.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.sysabex.resourcemodule.R

/**
 * Builds a platform-themed builder with only a title set. showAlert, showPopupWebview and
 * showRewardedCampaign all start from this builder.
 */
fun Context.getAlertBuilder(title: String): AlertDialog.Builder {
    val alertBuilder = AlertDialog.Builder(this)
    alertBuilder.setTitle(title)
    return alertBuilder
}

/**
 * Sets the layout by resource id, so the caller never gets a reference to its child views. This is
 * why showAppAlert inflates the same layout itself.
 */
fun Context.getAppAlertBuilder(): AlertDialog.Builder {
    val alertBuilder = AlertDialog.Builder(this, R.style.AppAlertDialogTheme)
    alertBuilder.setView(com.sysabex.gollercepte1967.R.layout.alert_dialog)
    return alertBuilder
}

fun Context.showAlert(
    title: String,
    message: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    neutralButtonText: String? = null,
    positiveButtonListener: DialogInterface.OnClickListener? = null,
    negativeButtonListener: DialogInterface.OnClickListener? = null,
    neutralButtonListener: DialogInterface.OnClickListener? = null,
    isCancelable: Boolean? = true,
): AlertDialog {
    val alertBuilder = getAlertBuilder(title)

    // An empty message counts as none, so no message area is added.
    message?.takeIf { it.isNotEmpty() }?.let { alertBuilder.setMessage(it) }

    val defaultListener = DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }

    // A button is added only when its text is non-null and non-empty. A listener passed without
    // text is ignored.
    positiveButtonText?.takeIf { it.isNotEmpty() }?.let {
        alertBuilder.setPositiveButton(it, positiveButtonListener ?: defaultListener)
    }

    negativeButtonText?.takeIf { it.isNotEmpty() }?.let {
        alertBuilder.setNegativeButton(it, negativeButtonListener ?: defaultListener)
    }

    neutralButtonText?.takeIf { it.isNotEmpty() }?.let {
        alertBuilder.setNeutralButton(it, neutralButtonListener ?: defaultListener)
    }

    // A null passed explicitly counts as the default, cancelable.
    alertBuilder.setCancelable(isCancelable ?: true)
    // The dialog is already showing when it is returned, so the caller can hold on to it and
    // dismiss it later.
    val alertDialog = alertBuilder.create()
    alertDialog.show()

    return alertDialog
}

fun Context.showAppAlert(
    type: DialogType,
    title: String? = null,
    message: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    neutralButtonText: String? = null,
    positiveButtonListener: DialogInterface.OnClickListener? = null,
    negativeButtonListener: DialogInterface.OnClickListener? = null,
    neutralButtonListener: DialogInterface.OnClickListener? = null,
    isCancelable: Boolean? = true,
): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.AppAlertDialogTheme)

    val inflater = LayoutInflater.from(builder.context)
    // The layout is inflated with a null parent because the dialog hosts the view. Keeping the
    // reference lets the code below fill in the icon, title, message and buttons.
    val view = inflater.inflate(com.sysabex.gollercepte1967.R.layout.alert_dialog, null)
    builder.setView(view)

    // Unlike showAlert, an explicit null here leaves the builder's default cancelability
    // untouched.
    isCancelable?.let {
        builder.setCancelable(it)
    }

    // The dialog must exist before the buttons are wired, because each click lambda passes
    // alertDialog to its listener.
    val alertDialog: AlertDialog = builder.create()

    val imgIcon = view.findViewById<ImageView>(com.sysabex.gollercepte1967.R.id.imgIcon)

    // 0 is not a drawable id, so a CUSTOM dialog shows the icon view without an image.
    val imgRes =
        when (type) {
            DialogType.INFO -> R.drawable.ic_info_alert
            DialogType.WARNING -> R.drawable.ic_warning_alert
            DialogType.ERROR -> R.drawable.ic_error_alert
            DialogType.CUSTOM -> 0
        }
    imgIcon.setImageResource(imgRes)

    val tvTitle = view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvTitle)
    // A null or empty title falls back to the type's title. For example,
    // showAppAlert(DialogType.ERROR) shows DialogType.ERROR.title.
    tvTitle.text =
        if (title.isNullOrEmpty()) {
            type.title
        } else {
            title
        }

    val tvMessage = view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvMessage)
    tvMessage.text = message

    val defaultListener = DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
    // The listener receives the layout id of the button as its "which" argument, not
    // DialogInterface.BUTTON_POSITIVE. Listeners that compare against the platform constants will
    // not match.
    positiveButtonText?.takeIf { it.isNotEmpty() }?.let {
        val buttonPositive = view.findViewById<Button>(com.sysabex.gollercepte1967.R.id.btnPositive)
        buttonPositive.visibility = View.VISIBLE
        buttonPositive.text = it
        // This is a plain View click listener, not a builder button, so the dialog stays open
        // unless the chosen listener dismisses it; the default listener does.
        buttonPositive.setOnClickListener {
            (positiveButtonListener ?: defaultListener).onClick(alertDialog, com.sysabex.gollercepte1967.R.id.btnPositive)
        }
    }

    negativeButtonText?.takeIf { it.isNotEmpty() }?.let {
        val buttonNegative = view.findViewById<Button>(com.sysabex.gollercepte1967.R.id.btnNegative)
        buttonNegative.visibility = View.VISIBLE
        buttonNegative.text = it
        buttonNegative.setOnClickListener {
            (negativeButtonListener ?: defaultListener).onClick(alertDialog, com.sysabex.gollercepte1967.R.id.btnNegative)
        }
    }

    neutralButtonText?.takeIf { it.isNotEmpty() }?.let {
        val buttonNeutral = view.findViewById<Button>(com.sysabex.gollercepte1967.R.id.btnNeutral)
        buttonNeutral.visibility = View.VISIBLE
        buttonNeutral.text = it
        buttonNeutral.setOnClickListener {
            (neutralButtonListener ?: defaultListener).onClick(alertDialog, com.sysabex.gollercepte1967.R.id.btnNeutral)
        }
    }


    alertDialog.show()
    return alertDialog
}

/**
 * A non-empty url takes precedence over html. If neither is given, a RuntimeException is thrown
 * after the dialog is created but before it is shown.
 */
fun Context.showAppWebViewAlert(
    url: String? = null,
    html: String? = null,
    title: String,
    positiveButtonText: String,
    positiveButtonListener: DialogInterface.OnClickListener? = null,
    isCancelable: Boolean? = true
): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.AppAlertDialogTheme)

    val inflater = LayoutInflater.from(builder.context)
    val view = inflater.inflate(com.sysabex.gollercepte1967.R.layout.alert_webview_dialog, null)
    builder.setView(view)

    isCancelable?.let {
        builder.setCancelable(it)
    }

    val alertDialog = builder.create()

    val defaultListener = DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }

    view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvTitle).apply {
        // An empty title hides the title view entirely, so it takes no space.
        if (title.isNotEmpty()) {
            text = title
        } else {
            visibility = View.GONE
        }
    }

    view.findViewById<WebView>(com.sysabex.gollercepte1967.R.id.wvAlert).apply {
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        webViewClient =  object : WebViewClient() {
            // Every link the user follows loads inside this same WebView rather than being handed
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        if (!url.isNullOrEmpty()) {
            loadUrl(url)
        } else if (!html.isNullOrEmpty()) {
            // The html is rendered with no base URL, so relative references in it have nothing to
            // resolve against.
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        } else {
            throw RuntimeException("A valid \"url\" or \"html\" must be provided!")
        }
    }

    // With empty text no button is wired, so the dialog can only be left by cancelling it, and
    // only if it is cancelable.
    positiveButtonText.takeIf { it.isNotEmpty() }?.let {
        val buttonPositive = view.findViewById<Button>(com.sysabex.gollercepte1967.R.id.btnPositive)
        buttonPositive.visibility = View.VISIBLE
        buttonPositive.text = it
        buttonPositive.setOnClickListener {
            (positiveButtonListener ?: defaultListener).onClick(alertDialog, com.sysabex.gollercepte1967.R.id.btnPositive)
        }
    }

    alertDialog.show()
    return alertDialog
}

/**
 * The negativeButtonText labels the builder's positive slot, whose click only dismisses. The
 * dialog is not returned, so callers cannot close it themselves.
 */
fun Context.showPopupWebview(title: String, negativeButtonText: String, url: String) {
    val alertBuilder = getAlertBuilder(title)
    // Creating the WebView from the builder's context gives it the dialog's themed context.
    val webView = WebView(alertBuilder.context)
    webView.loadUrl(url)
    webView.settings.builtInZoomControls = true
    webView.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    alertBuilder.setView(webView)
    alertBuilder.setPositiveButton(negativeButtonText) { dialogInterface, _ -> dialogInterface.dismiss()}

    // Builder.show() creates and shows the dialog in one step.
    alertBuilder.show()
}

fun Context.showRewardedCampaign(
    title: String,
    detail: String,
    confirmButtonName: String,
    url: String? = null,
    confirmButtonAction: DialogInterface.OnClickListener
) {
    // Returns without showing anything when the Activity is finishing, since attaching a dialog
    // window to it can fail.
    if (this is Activity && this.isFinishing) return

    // The title is left empty because the layout has its own title field, filled in below.
    val builder = getAlertBuilder("")
    val inflater = LayoutInflater.from(builder.context)
    val view = inflater.inflate(com.sysabex.gollercepte1967.R.layout.dialog_rewarded_campaign, null)
    // The dialog cannot be cancelled, so only the close button, or whatever confirmButtonAction
    // does, can close it.
    builder.setCancelable(false)
    builder.setView(view)

    val alertDialog = builder.create()
    // The transparent window background means only the inflated layout is drawn, without the
    // default dialog frame behind it.
    alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvTitle).text = title
    view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvDetail).text = detail
    val confirmButton = view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.btnConfirm)
    confirmButton.text = confirmButtonName
    // Confirming does not dismiss by itself. confirmButtonAction receives the dialog and the
    // button id, and must dismiss the dialog if that is wanted.
    confirmButton.setOnClickListener {
        confirmButtonAction.onClick(alertDialog, com.sysabex.gollercepte1967.R.id.btnConfirm)
    }
    view.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.btnClose).setOnClickListener {
        alertDialog.dismiss()
    }
    view.findViewById<ImageView>(com.sysabex.gollercepte1967.R.id.imgCampaign).also {
        // Only a null url falls back to the team theme colour. An empty string still goes to
        // loadWithGlide.
        if (url == null) {
            val color = ContextCompat.getColor(it.context, R.color.team_theme_main_color)
            it.background = ColorDrawable(color)
        } else {
            it.loadWithGlide(url)
        }
    }
    alertDialog.show()
}
