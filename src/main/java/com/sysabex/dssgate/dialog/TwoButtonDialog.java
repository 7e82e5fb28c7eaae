/*
 * Adds a cancel button to the one-button dialog, using the two-button layout. Its Builder reuses
 * apply for the shared values and then sets the cancel text and listener. initViews and applyTheme
 * first run the parent's steps and then handle the cancel button.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;

public class TwoButtonDialog extends OneButtonDialog {

    public String cancelText;

    public View.OnClickListener cancelListener;

    public DGButton cancelButton;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public static class Builder extends OneButtonDialog.Builder {


        public View.OnClickListener cancelListener;
        public String cancelText;

        @Override
        public AbstractDialog create() {
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            // apply checks the context and copies the shared values; the cancel values are set
            // afterwards on the same dialog.
            super.apply(dialog);
            dialog.setCancelText(cancelText);
            dialog.setCancelListener(cancelListener);
            return dialog;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        cancelButton = findViewById(R.id.buttonCancel);

        // Empty or null cancel text keeps the layout's text, and a null listener is replaced with
        // one that only dismisses.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (cancelListener == null) {
            cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }

        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public void applyTheme(ThemeStyler styler) {
        // The confirm button gets positive styling and the cancel button gets negative styling.
        // cancelButton is already found because onCreate runs initViews first.
        super.applyTheme(styler);
        styler.applyNegativeButtonTheme(cancelButton);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dg_layout_dialog_twobutton;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
