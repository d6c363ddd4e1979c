package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner when nothing has been scanned for five minutes while it is shown, so the
 * camera is not left running.
 */
final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish;
    private boolean mResumed;

    InactivityTimer(final Activity activity) {
        mFinish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /** Something was scanned: the idle time starts again. */
    void onActivity() {
        mHandler.removeCallbacks(mFinish);
        if (mResumed) {
            mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
        }
    }

    void onResume() {
        mResumed = true;
        onActivity();
    }

    void onPause() {
        mResumed = false;
        mHandler.removeCallbacks(mFinish);
    }

    void shutdown() {
        onPause();
    }
}
