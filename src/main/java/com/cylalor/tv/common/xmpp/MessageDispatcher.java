/*
 * Routes incoming Smack XMPP messages to every registered listener through one shared instance,
 * and forwards online/offline changes to a single optional state listener.
 */
package com.cylalor.tv.common.xmpp;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class MessageDispatcher
{
    private static MessageDispatcher instance = new MessageDispatcher();
    /**
     * Duplicates are allowed: a listener added twice is called twice per message, and one
     * removeListener call drops only one of its entries.
     */
    private List<MessageListener> listeners = new ArrayList<MessageListener>();
    private StateListener stateListener = null;

    public interface MessageListener
    {
        void onMessage(Message message);
    }

    public interface StateListener
    {
        void onStateChanged(boolean isOnline);
    }

    public static MessageDispatcher getInstance()
    {
        return instance;
    }

    public void addListener(MessageListener messageListener)
    {
        listeners.add(messageListener);
    }

    /**
     * Listeners run synchronously on the caller's thread, in registration order. The list is copied
     * once, so a listener added during dispatch is not called for this message.
     */
    public void dispatchMessage(Message message)
    {
        List<MessageListener> snapshot = new ArrayList<MessageListener>(listeners);
        for (int i = 0, size = snapshot.size(); i < size; i++)
            snapshot.get(i).onMessage(message);
    }

    public void notifyStateChange(boolean isOnline)
    {
        // With no state listener set, state changes are dropped without any effect.
        if (stateListener != null)
            stateListener.onStateChanged(isOnline);
    }

    public void removeListener(MessageListener messageListener)
    {
        if (listeners.size() > 0)
        {
            listeners.remove(messageListener);
        }
    }

    /**
     * Private so that the eagerly created object returned by getInstance stays the only one.
     */
    private MessageDispatcher()
    {
    }
}
