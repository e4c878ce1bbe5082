/*
 * Three change kinds, each carrying a fixed integer state: ADD is 2, UPDATE is 1 and DELETE is 0.
 */
package com.cylalor.tv.common.error.container;

public enum Status {

    ADD(2),
    UPDATE(1),
    DELETE(0);

    private int state;

    Status(int state){
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
