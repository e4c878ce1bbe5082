/*
 * Stand-in for the player library's device table (ijkplayer is not served): which devices need the buffering
 * and seek workarounds of WsMediaPlayer. Boxes on MStar chips report buffering through info 704 and no 702.
 */
package tv.danmaku.ijk.media.player;

import android.os.Build;

public class WsMediaDevice {
    private static boolean isMstar() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().contains("mstar");
    }

    public static String getDeviceVendors() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean needHandle701_702ByThisDevice() {
        return isMstar();
    }

    public static boolean needHandleSeek701_702ByThisDevice() {
        return isMstar();
    }

    public static boolean needIgnoreOnSeekCompleteByThisDevice() {
        return isMstar();
    }

    public static boolean needSimulatePositionByThisDevice() {
        return isMstar();
    }

    public static boolean needHandleCheckInfoCodeByThisDevice() {
        return isMstar();
    }
}
