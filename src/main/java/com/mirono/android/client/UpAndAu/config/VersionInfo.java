/*
 * Holds the client's version string in one mutable static field.
 */
package com.mirono.android.client.UpAndAu.config;

public class VersionInfo {
    public static String version = "2.6.1";
}
