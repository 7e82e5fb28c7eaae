/*
 * View type codes for TeamLineupAdapter: VIEW_PROG marks position 0 and VIEW_ITEM all others.
 */
@file:JvmName("TeamLineupAdapterKt")

package com.weltato.sysabexGollerCepte.adapter

const val VIEW_PROG = 0
const val VIEW_ITEM = 1
