/*
 * Groups the list of onboarding pages with their version string.
 */
package com.sysabex.gollercepte.data.onboarding

data class OnBoardData(
    val onboardings: List<Item>,
    val version: String
)
