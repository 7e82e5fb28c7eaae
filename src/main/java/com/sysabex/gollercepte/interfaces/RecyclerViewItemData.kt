package com.sysabex.gollercepte.interfaces

/**
 * Marker for the rows of a mixed RecyclerView list; adapters pick the view type by the row's
 * class.
 */
interface RecyclerViewItemData
