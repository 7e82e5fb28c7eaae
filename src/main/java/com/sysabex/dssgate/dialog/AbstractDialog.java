/*
 * Dialog base whose subclasses supply a layout, find their views and style them. The layout is set
 * at construction and again in onCreate. After that, dismissal by back or by outside touch is
 * disabled, and initViews and then applyTheme run.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.ThemeStyler;

/**
 * Base dialog with a themed, transparent-window layout.
 */
public abstract class AbstractDialog extends AppCompatDialog {

    public AbstractDialog(Context context) {
        super(context, R.style.DGDialogTheme);
        setContentView(getLayoutRes());
    }

    @LayoutRes
    public int getLayoutRes() {
        return R.layout.dg_layout_dialog_onebutton;
    }

    public abstract void initViews();

    public abstract void applyTheme(ThemeStyler styler);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show(), so fields set between construction and show are
        // visible to initViews.
        setContentView(getLayoutRes());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // initViews must come first because applyTheme styles the views it found.
        initViews();

        applyTheme(new ThemeStyler(getContext()));
    }
}
