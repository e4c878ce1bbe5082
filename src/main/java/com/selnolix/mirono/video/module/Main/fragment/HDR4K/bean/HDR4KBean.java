/*
 * Declares an empty class that holds no fields or methods.
 */
package com.selnolix.mirono.video.module.Main.fragment.HDR4K.bean;

public class HDR4KBean {
}
