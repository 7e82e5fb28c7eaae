package com.weltato.sysabexGollerCepte.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;

/**
 * Toasts that need no context at the call site, and keyboard handling.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Long toast through the application context; callable from any thread. */
    public static void showToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    /** Short toast through the application context; callable from any thread. */
    public static void showShortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        // The application context lets the toast outlive the calling screen. Before the
        // application is set up it is null and nothing is shown.
        final Context context = GollerCepteBaseApp.getContext();
        if (context == null || message == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            // A toast needs a thread with a Looper, so calls from worker threads are posted to the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void dismissKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the decor view's token still names the window, so its
            // keyboard is hidden.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
