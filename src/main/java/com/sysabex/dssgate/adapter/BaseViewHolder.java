/*
 * Base for list row holders: building one finds the row's views and then styles them with a
 * ThemeStyler made from the row's context.
 */
package com.sysabex.dssgate.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.util.ThemeStyler;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so subclass view fields must have no
        // initializers or they would overwrite these assignments.
        initViews(itemView);
        applyTheme(new ThemeStyler(itemView.getContext()));
    }

    public abstract void initViews(View view);

    public abstract void applyTheme(ThemeStyler styler);

}
