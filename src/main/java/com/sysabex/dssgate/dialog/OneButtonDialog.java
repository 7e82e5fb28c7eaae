/*
 * Base for pop-ups with a header image, title, description and one confirm button. Its Builder
 * collects the values, and apply copies them into a dialog through the setters. No views are
 * touched until initViews runs from AbstractDialog.onCreate, which finds the views, applies the
 * DGTheme popup colors and fills in any non-empty texts. applyTheme then styles the confirm
 * button, so it relies on initViews having set confirmButton. Subclasses override getLayoutRes and
 * extend initViews and applyTheme.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.autofit.DGAutoFitTextView;

public abstract class OneButtonDialog extends AbstractDialog {

    /**
     * Assigned by the constructor and passed to the theme lookup below.
     */
    public Context context;

    public DGAutoFitTextView titleView;
    public DGAutoFitTextView descriptionView;

    public DGButton confirmButton;

    /**
     * These values reach the views only in initViews, so they must be set before the dialog is
     * first shown.
     */
    public String title;
    public String description;
    public String buttonText;

    public ImageView headerImage;
    public LinearLayout bottomLayout;
    public RelativeLayout background;

    public View.OnClickListener listener;

    /**
     * Drawable id for the header image; it stays 0 if the builder never set it.
     */
    public int imageRes;
    public int extraResId;

    public OneButtonDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initViews() {
        headerImage = findViewById(R.id.imageViewHeader);
        titleView = findViewById(R.id.textViewTitle);
        descriptionView = findViewById(R.id.textViewDescription);
        confirmButton = findViewById(R.id.buttonConfirm);
        background = findViewById(R.id.backgroundDialog);
        bottomLayout = findViewById(R.id.linearLayoutBottom);

        headerImage.setImageResource(imageRes);


        DGSessionStore sessionStore = DGSessionStore.getInstance();
        // The theme is looked up with the constructor's context, while colors are resolved against
        // getContext().
        DGTheme theme = sessionStore.getTheme(context);

        int popUpTopColor = theme.getPopUpTopColor();
        // SRC_ATOP tints the existing background drawables of the dialog body and header with the
        // theme's top color while keeping their shape.
        background.getBackground().setColorFilter(DgUtils.getColor(getContext(), popUpTopColor), PorterDuff.Mode.SRC_ATOP);
        headerImage.getBackground().setColorFilter(DgUtils.getColor(getContext(), popUpTopColor), PorterDuff.Mode.SRC_ATOP);

        titleView.setTextColor(DgUtils.getColor(getContext(), theme.getPopupTitleLabelColor()));
        descriptionView.setTextColor(DgUtils.getColor(getContext(), theme.getPopupDescriptionTextColor()));
        bottomLayout.setBackgroundColor(DgUtils.getColor(getContext(), theme.getPopUpBottomColor()));

        // An empty or null title, description or button text leaves the text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }

        // Without a caller listener the confirm button only dismisses. The default is stored in
        // the field, so later reads of listener see it.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }

        confirmButton.setOnClickListener(listener);
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyTheme(ThemeStyler styler) {
        // AbstractDialog.onCreate calls this after initViews, so confirmButton is already set.
        styler.applyPositiveButtonTheme(confirmButton);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.dg_layout_dialog_onebutton;
    }

    public void setExtraResId(int extraResId) {
        this.extraResId = extraResId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


    /**
     * Subclass builders implement create by constructing their dialog and passing it to apply.
     * Fields left unset stay null or 0.
     */
    public abstract static class Builder {

        public Context context;

        public View.OnClickListener listener;
        public String title;
        public String description;
        public String buttonText;
        public int extraResId;

        public int imageRes;

        public abstract AbstractDialog create();

        /**
         * Rejects a null context with IllegalArgumentException, then copies every stored value
         * into the dialog, nulls included, and returns the same dialog.
         */
        public AbstractDialog apply(OneButtonDialog dialog) {
            if (context == null) {
                throw new IllegalArgumentException("Context cant be null!");
            }
            dialog.setTitleText(title);
            dialog.setDescription(description);
            dialog.setButtonText(buttonText);
            dialog.setImageRes(imageRes);
            dialog.setExtraResId(extraResId);
            dialog.setListener(listener);

            return dialog;
        }

        /**
         * Each setter returns this base Builder for chaining, so subclass-only setters such as
         * TwoButtonDialog's must come before these in a chain.
         */
        public Builder setImageRes(@DrawableRes int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }
    }
}
