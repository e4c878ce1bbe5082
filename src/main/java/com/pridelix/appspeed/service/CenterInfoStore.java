package com.pridelix.appspeed.service;

import com.pridelix.appspeed.model.ClientInfo;

import java.util.UUID;

/**
 * The heartbeat session with the current node; a reset makes the next heartbeat open a new one.
 */
public class CenterInfoStore {
    private ClientInfo.Session session;

    public synchronized ClientInfo.Session getSession() {
        if (session == null) {
            session = new ClientInfo.Session(UUID.randomUUID().toString(), System.currentTimeMillis());
        }
        return session;
    }

    public synchronized void reset() {
        session = null;
    }
}
