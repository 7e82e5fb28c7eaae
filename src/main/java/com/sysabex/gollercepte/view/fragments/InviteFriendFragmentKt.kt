/*
 * Declares a package-level request code, compiled into class InviteFriendFragmentKt.
 */
@file:JvmName("InviteFriendFragmentKt")

package com.sysabex.gollercepte.view.fragments

const val REQUEST_CODE_CONTACT = 100
