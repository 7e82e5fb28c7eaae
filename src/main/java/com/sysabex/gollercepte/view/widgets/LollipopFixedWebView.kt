package com.sysabex.gollercepte.view.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that can be inflated on Android 5.0-5.1, where the WebView of that time fails to load its
 * own resources when given an AppCompat context. There it is built on a fresh configuration
 * context; on other versions it is a plain WebView.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(fixedContext(context), attrs, defStyleAttr) {

    companion object {
        /**
         * Only API 21 and 22. For a wrapper context, createConfigurationContext returns a context
         * that is not the wrapper, so there getContext() is not the activity. An empty
         * Configuration overrides nothing.
         */
        private fun fixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            ) context.createConfigurationContext(Configuration())
            else context
    }
}
