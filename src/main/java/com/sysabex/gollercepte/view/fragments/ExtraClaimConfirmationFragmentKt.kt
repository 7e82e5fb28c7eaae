/*
 * Holds the package id key shared by ExtraClaimConfirmationFragment.
 */
@file:JvmName("ExtraClaimConfirmationFragmentKt")

package com.sysabex.gollercepte.view.fragments

const val ARG_PACKAGE_ID = "packageId"
