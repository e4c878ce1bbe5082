/*
 * Single entry point that starts loading stored play records.
 */
package com.selnolix.mirono.video.module.Main.recommend;

public interface IRecord {
    void getRecord();
}
