/*
 * Argument key that GalleryFragment's newInstance writes and onCreate reads.
 */
package com.sysabex.gollercepte.view.fragments

const val ARG_IMAGES = "images"
