package com.pridelix.appspeed.task;

import com.pridelix.appspeed.event.EventManager;

/**
 * Once an hour keeps the 1000 newest recorded events, so a long time without uploads does not grow them
 * without end.
 */
public class CleanupTask implements AppTask {

    private static volatile long currentThreadId = -1;

    @Override
    public void cancel() {
        currentThreadId = -1;
    }

    @Override
    public String getName() {
        return "CleanupTask";
    }

    @Override
    public void run() {
        currentThreadId = Thread.currentThread().getId();
        while (!Thread.interrupted() && (currentThreadId == Thread.currentThread().getId())) {
            try {
                EventManager eventManager = EventManager.getInstance();
                int size = eventManager.getEventCount();
                if (size > 1000) {
                    eventManager.removeEvents(size - 1000);
                }
                Thread.sleep(3600 * 1000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
