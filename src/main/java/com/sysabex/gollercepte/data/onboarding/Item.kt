/*
 * Holds one onboarding page's title, image reference and description text.
 */
package com.sysabex.gollercepte.data.onboarding

data class Item(
    val title: String,
    val imageUrl: Any,
    val description: String
)
