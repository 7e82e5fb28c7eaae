package com.weltato.sysabexGollerCepte.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of a story page: a tap on the left half of the screen means "previous", on the
 * right half "next"; holding the finger down means "hold" until it is lifted. Subclasses override
 * the callbacks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final int screenWidth;
    private View touchedView;
    private boolean longPressed;

    /**
     * @param activity       gives the touch settings (slop, timeouts); may be null
     * @param displayMetrics the screen size; taps are split at half its width
     */
    public OnSwipeTouchListener(Activity activity, DisplayMetrics displayMetrics) {
        // 0 means no screen size: taps are then split at half the touched view's width.
        screenWidth = displayMetrics != null ? displayMetrics.widthPixels : 0;
        gestureDetector = new GestureDetector(activity, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        int action = event.getActionMasked();
        // After a long press, the lift ends the hold and is not reported as a tap; the detector
        // still gets the event so it can finish its own gesture.
        if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPressed = false;
            gestureDetector.onTouchEvent(event);
            onLongClickEnds();
            return true;
        }
        gestureDetector.onTouchEvent(event);
        // Always consuming keeps this view receiving the rest of each gesture.
        return true;
    }

    /** A tap on the left half. */
    public void onClickLeftPage() {
    }

    /** A tap on the right half. */
    public void onClickRightPage() {
    }

    /** The finger has stayed down long enough to count as holding. */
    public void onLongClick() {
    }

    /** The held finger was lifted. */
    public void onLongClickEnds() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean left;
            if (screenWidth > 0) {
                // Raw x is in screen pixels like screenWidth: at 1080 px a tap at 539 is left and
                // one at 540 is right.
                left = e.getRawX() < screenWidth / 2f;
            } else {
                // With no view the width is 0, so no tap at x ≥ 0 counts as left.
                int width = touchedView != null ? touchedView.getWidth() : 0;
                left = e.getX() < width / 2f;
            }
            if (left) {
                onClickLeftPage();
            } else {
                onClickRightPage();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            longPressed = true;
            onLongClick();
        }
    }
}
