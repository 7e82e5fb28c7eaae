/*
 * Concrete one-button dialog on the one-button layout. Its Builder constructs the dialog with the
 * stored context and lets apply copy in the values.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;

import com.sysabex.dssgate.R;

public class SimpleDialog extends OneButtonDialog {

    public SimpleDialog(Context context) {
        super(context);
    }


    public static class Builder extends OneButtonDialog.Builder {
        @Override
        public AbstractDialog create() {
            SimpleDialog dialog = new SimpleDialog(context);
            super.apply(dialog);
            return dialog;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dg_layout_dialog_onebutton;
    }
}
