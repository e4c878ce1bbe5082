/*
 * Runs the SDK's background tasks on a shared fixed thread pool, with a map from each task
 * instance to its Future. registerTasks must run first: it adds one instance of each task type
 * with a null Future, and start, stop and restart only find tasks among those registered keys. A
 * null Future means a task is not running, so startTask submits only then, while stopTask and
 * restartTask cancel the Future with interruption and call the task's own cancel. Every method is
 * synchronized on the class, so map updates never interleave.
 */
package com.pridelix.appspeed.core;

import com.pridelix.appspeed.log.Logger;
import com.pridelix.appspeed.task.AppTask;
import com.pridelix.appspeed.task.CleanupTask;
import com.pridelix.appspeed.task.ConfigTask;
import com.pridelix.appspeed.task.DspStatisticsTask;
import com.pridelix.appspeed.task.HeartbeatTask;
import com.pridelix.appspeed.task.IdsCenterTask;
import com.pridelix.appspeed.task.NetworkTask;
import com.pridelix.appspeed.task.ReportTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {

    /**
     * Thirteen threads, enough for all seven registered tasks to hold a thread at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(13);

    private static HashMap<AppTask, Future> tasks = new HashMap<>();

    /**
     * register task which should register before start
     */
    public synchronized static void registerTasks() {
        tasks.put(new NetworkTask(), null);
        tasks.put(new ConfigTask(), null);
        tasks.put(new ReportTask(), null);
        tasks.put(new IdsCenterTask(), null);
        tasks.put(new HeartbeatTask(), null);
        tasks.put(new CleanupTask(), null);
        tasks.put(new DspStatisticsTask(), null);
    }

    /**
     * stop all tasks except the network and config tasks
     */
    public synchronized static void stopAllTasks() {
        stopTask(ReportTask.class);
        stopTask(IdsCenterTask.class);
        stopTask(HeartbeatTask.class);
        stopTask(CleanupTask.class);
        stopTask(DspStatisticsTask.class);
    }

    /**
     * 启动Task
     *
     * @param tClass Class
     */
    public synchronized static <T> void startTask(Class<T> tClass) {
        for (Map.Entry<AppTask, Future> entry : tasks.entrySet()) {
            AppTask task = entry.getKey();
            // isInstance also matches subclasses, and because of the break only the first match in
            // HashMap iteration order is acted on.
            if (tClass.isInstance(task)) {
                Future future = entry.getValue();
                if (future == null) {
                    Logger.i("TaskManager", "Starting " + task.getName());
                    // Replacing the value of an existing key is not a structural change, so it is
                    // allowed while iterating the entry set.
                    tasks.put(task, executor.submit(task));
                }
                break;
            }
        }
    }

    /**
     * 停止指定的Task
     *
     * @param tClass Class
     */
    public synchronized static <T> void stopTask(Class<T> tClass) {
        for (Map.Entry<AppTask, Future> entry : tasks.entrySet()) {
            AppTask task = entry.getKey();
            if (tClass.isInstance(task)) {
                Future future = entry.getValue();
                if (future != null) {
                    Logger.d("TaskManager", "Stopping " + task.getName());
                    future.cancel(true);
                }

                // The task's cancel runs even if it never started, and the null value lets a later
                // startTask submit it again.
                task.cancel();
                tasks.put(task, null);
                break;
            }
        }
    }

    /**
     * 重启指定的Task
     *
     * @param tClass Class
     */
    public synchronized static <T> void restartTask(Class<T> tClass) {
        for (Map.Entry<AppTask, Future> entry : tasks.entrySet()) {
            AppTask task = entry.getKey();
            if (tClass.isInstance(task)) {
                Logger.d("TaskManager", "Restarting " + task.getName());
                Future future = entry.getValue();
                if (future != null) {
                    future.cancel(true);
                    tasks.put(task, null);
                }
                task.cancel();
                // Submits the same instance again; unlike startTask, this happens whether or not
                // the task was running.
                tasks.put(task, executor.submit(task));
                break;
            }
        }
    }
}
