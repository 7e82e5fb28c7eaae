/*
 * Shows a progress layout in a non-cancellable dialog with a clear window background, all set up
 * in the constructor.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatDialog;

import com.sysabex.dssgate.R;

public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context);
        configure();
    }

    private void configure() {
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dg_layout_progress);
    }
}
