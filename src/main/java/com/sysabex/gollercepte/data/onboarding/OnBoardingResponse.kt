/*
 * Wraps the onboarding payload in a single OnBoardData field.
 */
package com.sysabex.gollercepte.data.onboarding

data class OnBoardingResponse(
    val data: OnBoardData
)
