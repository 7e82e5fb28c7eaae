package com.weltato.sysabexGollerCepte.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one full-screen loading spinner of the app. It blocks touches on the screen it is shown on
 * until it is dismissed; showing it again while it is up changes nothing.
 */
public final class GeneralLoadingProgress {

    private static GeneralLoadingProgress instance;

    /**
     * The spinner now up, or null. Its owner activity is compared on the next show.
     */
    private Dialog dialog;

    private GeneralLoadingProgress() {
    }

    public static synchronized GeneralLoadingProgress getInstance() {
        if (instance == null) {
            instance = new GeneralLoadingProgress();
        }
        return instance;
    }

    /** Shows the spinner over activity; nothing happens for a null or finishing activity. */
    public synchronized void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            // Same activity: the spinner stays. Another activity: the old one is dismissed first,
            // so at most one spinner exists.
            if (dialog.getOwnerActivity() == activity) {
                return;
            }
            dismissProgress();
        }
        Dialog d = new Dialog(activity);
        d.setOwnerActivity(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            d.show();
            // Kept only once show() has succeeded, so a failed show leaves no stale dialog.
            dialog = d;
        } catch (RuntimeException e) {
            // the activity's window is already gone
            Logger.INSTANCE.w(e);
            dialog = null;
        }
    }

    /** Hides the spinner if it is up. */
    public synchronized void dismissProgress() {
        Dialog d = dialog;
        // Cleared before the checks, so a dialog that cannot be dismissed is not held on to.
        dialog = null;
        if (d == null || !d.isShowing()) {
            return;
        }
        Activity owner = d.getOwnerActivity();
        // A destroyed owner took the dialog's window with it, so dismiss is skipped.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            d.dismiss();
        } catch (RuntimeException e) {
            Logger.INSTANCE.w(e);
        }
    }
}
