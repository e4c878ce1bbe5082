/*
 * Selection options each mapped to an integer. The declaration order differs from the values
 * (ERROR_OEM is 3, ERROR_APK is 2), so use getSel rather than ordinal.
 */
package com.cylalor.tv.common.error.container;

public enum SySel {
    ERROR_ALL(0),
    ERROR_ONLY(1),
    ERROR_OEM(3),
    ERROR_APK(2);

    private int selection = 0;

    SySel(int selection){
        this.selection = selection;
    }

    public int getSel() {
        return selection;
    }
}
