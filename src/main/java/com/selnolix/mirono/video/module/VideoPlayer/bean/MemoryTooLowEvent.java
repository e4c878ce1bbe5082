/*
 * Empty class; only its type carries meaning, with no data attached.
 */
package com.selnolix.mirono.video.module.VideoPlayer.bean;

public class MemoryTooLowEvent {
}
