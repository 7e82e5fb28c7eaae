/*
 * Builds and shows pop-up dialogs from a title, description, image and button text. showDialog
 * uses SimpleDialog and showTwoButtonDialog uses TwoButtonDialog; each returns the shown dialog,
 * or null when the context is null. The error and info variants look up the current theme from
 * DGSessionStore and pass its matching popup image to one of those two.
 */
package com.sysabex.dssgate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.DGTheme;

/**
 * Creates and shows themed one- and two-button dialogs.
 */
public class DialogFactory {

    public static Dialog showDialog(Context context, @DrawableRes int resId, String title, String description, String buttonText, View.OnClickListener listener) {
        // Returning null here keeps a null context from reaching the builder.
        if (context == null) {
            return null;
        }

        Dialog dialog = new SimpleDialog.Builder().setContext(context)
                .setTitleText(title)
                .setDescription(description)
                .setImageRes(resId)
                .setButtonText(buttonText)
                .setListener(listener).create();
        // The dialog's views are found and filled during this show() call, from the values the
        // builder stored.
        dialog.show();
        return dialog;
    }

    public static Dialog showTwoButtonDialog(Context context, @DrawableRes int resId, String title, String description, String buttonText, View.OnClickListener listener, String cancelButtonText, View.OnClickListener cancelAction) {
        if (context == null) {
            DGSessionStore.getInstance();
            return null;
        }
        // Cancel setters come first because the shared setters return the base Builder type, which
        // has no cancel methods.
        Dialog dialog = new TwoButtonDialog.Builder()
                .setCancelText(cancelButtonText)
                .setCancelListener(cancelAction)
                .setContext(context)
                .setTitleText(title)
                .setDescription(description)
                .setImageRes(resId)
                .setButtonText(buttonText)
                .setListener(listener).create();
        dialog.show();
        return dialog;
    }

    /*
     * show a one-button dialog with the theme's error image
     */
    public static Dialog showErrorDialog(Context context, String title, String description, String buttonText, View.OnClickListener listener) {
        DGTheme theme = DGSessionStore.getInstance().getTheme(context);
        // Only the image comes from the theme. The texts and the listener pass through unchanged,
        // and a null listener makes the button just dismiss.
        return showDialog(context, theme.getErrorPopupImage(), title, description, buttonText, listener);
    }

    public static Dialog showInfoTwoButtonDialog(Context context, String title, String description, String buttonText, View.OnClickListener listener, String cancelButtonText, View.OnClickListener cancelListener) {
        DGTheme theme = DGSessionStore.getInstance().getTheme(context);
        // The positive and cancel handlers are passed separately. Either may be null, in which
        // case that button only dismisses.
        return showTwoButtonDialog(context, theme.getInfoPopupImage(), title, description, buttonText, listener, cancelButtonText, cancelListener);
    }

    public static Dialog showInfoDialog(Context context, String title, String description, String buttonText, View.OnClickListener listener) {
        DGTheme theme = DGSessionStore.getInstance().getTheme(context);
        return showDialog(context, theme.getInfoPopupImage(), title, description, buttonText, listener);
    }

}
