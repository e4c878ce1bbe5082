/*
 * Reads the hardware address of the eth0 network interface from sysfs and returns it as text,
 * giving the fixed message "eth0 is null" when nothing can be read.
 */
package com.pridelix.wsplayersdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MacAddressUtils {

    public static String getMacAddress() {
        String macSerial = readFileText("/sys/class/net/eth0/address");
        if (macSerial == null)
            return "eth0 is null";
        return macSerial;
    }

    /**
     * Joins all lines of the file with their line breaks removed, so a one-line address comes back
     * without its newline. Returns null when the file does not exist or its reader cannot be
     * opened; since the builder is created only after both readers open, a failure while reading
     * still returns the lines read up to that point.
     */
    private static String readFileText(String filePath) {
        String result = null;
        File file = new File(filePath);
        if (file.exists()) {
            FileReader fr = null;
            BufferedReader br = null;
            StringBuilder sBuilder = null;
            try {
                fr = new FileReader(filePath);
                br = new BufferedReader(fr);
                sBuilder = new StringBuilder();
                String tmp;
                while ((tmp = br.readLine()) != null) {
                    sBuilder.append(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sBuilder != null) {
                    result = sBuilder.toString();
                }
            }
        }
        return result;
    }


}
