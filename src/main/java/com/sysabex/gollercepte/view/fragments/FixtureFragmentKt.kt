/*
 * Declares the top-level constant mainProgressMerger, exposed to Java as FixtureFragmentKt.
 */
@file:JvmName("FixtureFragmentKt")

package com.sysabex.gollercepte.view.fragments

const val mainProgressMerger = "mainProgressMerger"
