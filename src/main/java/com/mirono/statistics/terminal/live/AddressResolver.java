package com.mirono.statistics.terminal.live;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Finds the terminal's IPv4 address (the first one not on the loopback) for the live report's
 * ping information.
 */
public class AddressResolver {

    /** The address found by resolve(), null when there is none. */
    public String ip;

    /** Blocks while it reads the network interfaces; call it off the main thread. */
    public void resolve() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            ip = null;
        }
    }

    /** The address as the fetch task takes it: trimmed, "" for none. */
    public static String format(String ip) {
        return ip == null ? "" : ip.trim();
    }
}
