/*
 * Gives fragments a repeating refresh every 30 seconds. onCreate builds one Handler and a Runnable
 * that calls onRefreshFragment and then reposts itself, which forms the loop. onResume starts the
 * loop and onPause removes the pending post, so refreshes run only while the fragment is resumed.
 * onFailCreate lets the base class restart or stop the loop.
 */
package com.weltato.sysabexGollerCepte.component;

import android.os.Bundle;
import android.os.Handler;

public abstract class RefreshableFragment extends BaseFragment {

    public Handler mHandler;
    public Runnable mRunnable;
    /**
     * 30 * 1000 ms gives 30 seconds between refreshes.
     */
    public static final int DELAY_MILLIS = 30 * 1000;

    public RefreshableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onPause() {
        super.onPause();
        endRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
    }

    /**
     * The null check covers calls made before onCreate has created the handler.
     */
    public void endRefresh() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void startRefresh() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, DELAY_MILLIS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the calling thread, so the refresh runs on the
        // thread that ran onCreate.
        mHandler = new Handler();
        mRunnable = () -> {
            onRefreshFragment();
            // Reposting only after the refresh returns keeps one pending post at a time.
            startRefresh();
        };
    }

    @Override
    public void onFailCreate(boolean shouldStartAuto) {
        if (shouldStartAuto) {
            // Removing first keeps a second copy of the runnable from being queued beside one that
            // is already pending.
            endRefresh();
            startRefresh();
        } else
            endRefresh();
    }

    public abstract void onRefreshFragment();

}
