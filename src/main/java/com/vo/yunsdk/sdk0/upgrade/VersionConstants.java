/*
 * Holds the SDK's version string in a public, mutable static field.
 */
package com.vo.yunsdk.sdk0.upgrade;

public class VersionConstants {
	/** 当前apk版本 */
	public static String currentVersion = "2.6.1";

}
