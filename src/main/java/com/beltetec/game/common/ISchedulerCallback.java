/*
 * Called by Scheduler on the main looper once its delay has passed.
 */
package com.beltetec.game.common;

public interface ISchedulerCallback {
    void onTimeout();
}
