/*
 * Intent extra keys and URL scheme prefixes used by the RSS detail screen.
 */
package com.sysabex.gollercepte.view.fragments

const val ARG_URL = "urlRss"
const val ARG_SOURCE = "sourceRss"
const val HTTP = "http://"
const val HTTPS = "https://"
