/*
 * Runs one background HandlerThread for the process. It fans every message posted to its handler
 * out to all registered listeners on that thread. getInstance creates and starts the thread and
 * handler on its first call. Listeners can be added or removed at any time, from any thread.
 */
package com.misavik.vmatch_player.sdk.widget.imageframe;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkHandlerThread extends HandlerThread {

    private static Handler handler = null;
    private static WorkHandlerThread instance = null;
    /**
     * A CopyOnWriteArrayList lets dispatch iterate over a snapshot while other threads add or
     * remove listeners.
     */
    private static volatile List<MessageListener> listeners;

    private WorkHandlerThread()
    {
        super("WorkHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Starting the thread before getLooper is required; getLooper waits until the started thread
     * has prepared its looper.
     */
    public static synchronized WorkHandlerThread getInstance()
    {
        if (handler == null)
        {
            instance = new WorkHandlerThread();
            instance.start();

            // handleMessage runs on the worker thread, so each listener's onMessage runs there in
            // list order and does not run on the caller's thread.
            handler = new Handler(instance.getLooper())
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (listeners != null) {
                        for (Iterator<MessageListener> iterator = listeners.iterator(); iterator.hasNext();) {
                            MessageListener listener = iterator.next();
                            listener.onMessage(msg);
                        }
                    }
                }
            };
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        ensureListeners();
        listeners.add(listener);
    }

    /**
     * Creates the list if needed even when only removing, so removing from an empty registry is a
     * no-op.
     */
    public void removeListener(MessageListener listener) {
        ensureListeners();
        listeners.remove(listener);
    }

    private void ensureListeners() {
        synchronized (WorkHandlerThread.class) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }
        }
    }

    /**
     * Non-null here, because an instance exists only after getInstance has assigned the handler.
     */
    public Handler getHandler()
    {
        return handler;
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
