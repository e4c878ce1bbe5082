/*
 * Shared holder for the module's Logger; getLog returns null until setLog has been called.
 */
package com.cylalor.tv.common.error.container;

import com.cylalor.tv.common.error.c.Logger;

public enum  BaseLog {
    LOG;


    private Logger log;



    public Logger getLog() {
        return log;
    }

    public void setLog(Logger log) {
        this.log = log;
    }
}
