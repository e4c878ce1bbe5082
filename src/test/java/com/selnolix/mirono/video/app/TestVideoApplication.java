package com.selnolix.mirono.video.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.soloader.SoLoader;
import com.selnolix.mirono.video.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's application (Robolectric uses a Test-prefixed application class in place of the manifest's): the
 * device is a TV box (no touch mode) on Wi-Fi with half its memory free, named as a device names it; Fresco's native loader has nothing to load on the host,
 * so it runs in test mode; the manifest's permissions were granted at install (the app targets SDK 22); a new process holds no sticky events of the test before; then the app starts as usual.
 */
public class TestVideoApplication extends VideoApplication {
    @Override
    public void onCreate() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // the app reads the total from /proc/meminfo: the device has half of it free
        memory.totalMem = SystemUtils.getTotalMemory() << 20;
        memory.availMem = memory.totalMem / 2;
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        try { // the app targets an SDK whose permissions the installer grants, all that the manifest asks for
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // a TV box has a remote control, no touch screen: its windows are not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SoLoader.setInTestMode();
        EventBus.getDefault().removeAllStickyEvents();
        super.onCreate();
    }
}
