/*
 * Callback that receives a clicked row's item and its adapter position.
 */
package com.sysabex.dssgate.adapter;

public interface ItemClickListener {
    void onItemClick(Object item, int position);
}
