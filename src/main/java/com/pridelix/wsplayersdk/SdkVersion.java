/*
 * Holds the SDK version string "7", which WsPlayerSdk compares with the stored appversion_code.
 */
package com.pridelix.wsplayersdk;

public class SdkVersion {
    static public final String VERSION = String.valueOf(7);
}
