package com.beltetec.game.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back on the main thread once a delay has passed.
 */
public class Scheduler {

    public void schedule(long delayMillis, final ISchedulerCallback callback) {
        // Each call posts to the main looper through its own Handler. No handle is kept, so a
        // scheduled callback can't be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onTimeout();
            }
        }, delayMillis);
    }
}
