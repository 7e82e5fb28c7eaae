/*
 * Builds https share links from a host string resource, a path segment fixed per link type, and a
 * content id.
 */
package com.sysabex.utils

import android.content.Context

import com.sysabex.resourcemodule.R

class ShareContentHelper {
    enum class UrlType(val path: String) {
        NEWS("haberDetay")
    }

    companion object {
        fun createShareUrl(context: Context, urlType: UrlType, contentId: String): String {
            return "https://${context.resources.getString(R.string.base_universal_link)}/${urlType.path}/$contentId"
        }
    }
}
