/*
 * Reads device facts: the first non-loopback IPv4 address, the package name, the SDK level and the
 * Wi-Fi MAC. getMacAddress takes WifiManager's reported MAC unless it is the 02:00:00:00:00:00
 * placeholder. In that case it asks readWlan0MacAddress for the wlan0 interface's hardware
 * address. If that yields null, it reads the sysfs address file through readWifiMacFromSys and
 * readStream, which briefly forces Wi-Fi on. All methods are static and keep no state between
 * calls.
 */
package com.cylalor.tv.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// IPv6 and loopback addresses are skipped, and the first remaining address in
					// interface enumeration order wins, whichever interface it belongs to.
					if (!(inetAddress instanceof Inet6Address)
							&& !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString().trim();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("IpAddress", ex.toString());
		}
		// Null when no interface has a qualifying address or when interface enumeration throws.
		return null;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static String readWifiMacFromSys(WifiManager wifiMgr)
			throws IOException {
		// Storing default wifi status and set temporary status to ON
		int wifiState = wifiMgr.getWifiState();
		wifiMgr.setWifiEnabled(true);
		// Whatever happens below, Wi-Fi ends up enabled only if the saved state was exactly
		// WIFI_STATE_ENABLED; a saved enabling or unknown state leaves it off.
		try {
			File fl = new File("/sys/class/net/wlan0/address");
			FileInputStream fin = new FileInputStream(fl);
			String wifiMacAddresse = readStream(fin);
			fin.close();
			// The file text is returned exactly as read, including any trailing newline.
			return wifiMacAddresse;
		} finally {
			// Restoring wifi original status
			wifiMgr.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifiState);
		}
	}

	private static String readStream(InputStream is) throws IOException {
		// This value is the result only for a null stream; otherwise the whole stream is decoded
		// as UTF-8 in 2048-char chunks and then closed.
		String resource = "No Contents";
		if (is != null) {
			Writer writer = new StringWriter();
			char[] buff = new char[2048];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buff)) != -1) {
					writer.write(buff, 0, n);
				}
			} finally {
				is.close();
			}
			resource = writer.toString();
		}
		return resource;
	}

	public static int getSdkVersion() {
		int sdk_int = 0;
		try {
			sdk_int = Build.VERSION.SDK_INT;
		} catch (NumberFormatException numberformatexception) {
		}
		return sdk_int;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		String mac = null;
		// newer systems report a fixed placeholder MAC, so read the real one elsewhere
		if (info != null
				&& "02:00:00:00:00:00".equals(info.getMacAddress()) == true) {
			// A null from readWlan0MacAddress (no wlan0, or an error) falls through to the sysfs
			// file, but an empty string from it is returned as is.
			try {
                mac = readWlan0MacAddress();
                if(mac == null){
                    mac = readWifiMacFromSys(wifiMgr);
                }
                return mac;
			} catch (IOException e) {
				Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
			} catch (Exception e) {
				Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
			}
			// Reached when the sysfs read throws, so the caller gets the placeholder itself back.
			mac = "02:00:00:00:00:00";
		} else {
			// Missing connection info or a null MAC gives an empty string; any other reported MAC
			// is returned unchanged.
			mac = (info != null && info.getMacAddress() != null) ? info
					.getMacAddress() : "";
		}
		return mac;
	}

    /**
     * Returns wlan0's MAC as uppercase colon-separated hex pairs, an empty string when wlan0 has
     * no hardware address, or null when there is no wlan0 or enumeration throws.
     */
    private static String readWlan0MacAddress(){
        try{
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // X prints a byte as unsigned, so -86 becomes AA; every pair gets a trailing
                    // colon.
                    res1.append(String.format("%02X:", b));
                }

                // Drops the final colon: six bytes make 18 characters, which are trimmed to 17.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        }catch(Exception e){
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }

        return null;
    }
}
