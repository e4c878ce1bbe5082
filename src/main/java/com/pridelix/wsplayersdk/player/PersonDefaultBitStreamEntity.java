/*
 * Pairs a user id with that user's default stream, stored as a name string rather than a
 * BitStream, so it must match a stream name to be usable.
 */
package com.pridelix.wsplayersdk.player;

/**
 * One user's default bit stream, by its name.
 */
class PersonDefaultBitStreamEntity {
    private String wsId;
    private String defaultBitStream;

    public String getWsId() {
        return wsId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    public String getDefaultBitStream() {
        return defaultBitStream;
    }

    public void setDefaultBitStream(String defaultBitStream) {
        this.defaultBitStream = defaultBitStream;
    }
}
