package com.pridelix.appspeed.task;

/**
 * A task run by TaskManager on its pool.
 */
public interface AppTask extends Runnable {
    String getName();

    void cancel();
}
