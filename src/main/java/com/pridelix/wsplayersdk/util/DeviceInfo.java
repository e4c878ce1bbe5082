/*
 * Collects hardware and OS facts for display by reading /proc and /sys files and Build fields. Its
 * public methods return strings and hide failures: unreadable files give null, a zero size, -1 or
 * an empty part instead of throwing. getCpuDescription joins the core count, architecture and
 * maximum frequency into one line, and getMaxCpuFreq depends on getCpuCoreCount to know which
 * per-core files to read. findIntValueAfterKey and parseIntAt form a small byte scanner used only
 * when no per-core frequency file can be read.
 */
package com.pridelix.wsplayersdk.util;

import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

import com.pridelix.wsplayersdk.log.Logger;

public class DeviceInfo {
    private static String TAG = "SysInfoUtils";

    /**
     * Sentinel returned or formatted whenever a value cannot be found.
     */
    private static int UNKNOWN_VALUE = -1;

    /**
     * Reads just one buffer of up to 1024 bytes, so a key lying beyond that first read is never
     * found and gives -1. Matching is tried only at index 0 and right after each newline; e.g. the
     * line "cpu MHz\t\t: 1497.600" matches "cpu MHz" and yields 1497. A number too large for an
     * int throws NumberFormatException, which is caught and also gives -1.
     */
    private static int findIntValueAfterKey(String key, FileInputStream fStream) {
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            bytesRead = fStream.read(buffer);
            // At end of stream read returns -1, so this loop does not run.
            for (int i = 0; i < bytesRead; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n')
                        ++i;
                    for (int j = i; j < bytesRead; j++) {
                        int keyIndex = j - i;
                        if (buffer[j] != key.charAt(keyIndex)) {
                            break;
                        }
                        if (keyIndex == (key.length() - 1)) {
                            return parseIntAt(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }

        return UNKNOWN_VALUE;
    }

    /**
     * Starting at idx, skips non-digit bytes up to the end of the line and parses the first run of
     * digits; a line with no digits gives -1. The decimal point stops the run, so "1497.600"
     * parses as 1497.
     */
    private static int parseIntAt(byte[] buffer, int idx) {
        while (idx < buffer.length && buffer[idx] != '\n') {
            if (Character.isDigit(buffer[idx])) {
                int start = idx;
                do
                    idx++;
                while (idx < buffer.length && Character.isDigit(buffer[idx]));
                return Integer.parseInt(new String(buffer, 0, start, idx - start));
            }
            else {
                idx++;
            }
        }

        return UNKNOWN_VALUE;
    }

    /**
     * Returns the text after the first "CPU architecture" key, e.g. "8" for "CPU architecture: 8",
     * or null when the key is absent or the file cannot be read.
     */
    public static String getCpuArchitecture() {
        BufferedReader bReader = null;
        String arch = null;
        FileReader fReader = null;
        try {
            fReader = new FileReader("/proc/cpuinfo");
            bReader = new BufferedReader(fReader);
            String line = null;
            String[] keyAndValues = null;
            while ((line = bReader.readLine()) != null) {
                // The limit of 2 keeps any further colons inside the value.
                keyAndValues = line.split(":\\s+", 2);
                String key = keyAndValues[0].trim();
                if ("CPU architecture".equals(key)) {
                    arch = keyAndValues[1];
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
                if (fReader != null) {
                    fReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return arch;

    }

    /**
     * Parses only the first line of /proc/meminfo, e.g. "MemTotal:  2048000 kB" splits into
     * MemTotal:, 2048000 and kB, and the middle field times 1024 gives bytes. On an IOException
     * the size stays 0 and that zero is formatted.
     */
    public static String getTotalMemory(Context context) {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String i = localBufferedReader.readLine();
            String arrayOfString[] = i.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(i, num + "\t");
            }
            // the first line of /proc/meminfo gives the total in kB
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
        }
        Logger.debug(TAG, "--------getTotalMemory------" + Formatter.formatFileSize(context, initial_memory));
        // Formatter.formatFileSize returns a readable size with a unit, not a raw byte count.
        return Formatter.formatFileSize(context, initial_memory);
    }

    /**
     * Accepts names made of "cpu" followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq and cpuidle at their first letter after "cpu". A bare "cpu" also passes, since the
     * digit loop then has nothing to check.
     */
    private final static FileFilter CPU_DIR_FILTER = new FileFilter() {
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static int getCpuCoreCount() {
        // On API levels up to GINGERBREAD_MR1 the method reports one core without reading sysfs.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        } else {
            try {
                File dir = new File("/sys/devices/system/cpu/");
                File[] files = dir.listFiles(CPU_DIR_FILTER);
                // listFiles returns null when the directory cannot be listed; the
                // NullPointerException from reading its length is caught and gives -1.
                return files.length;
            } catch (SecurityException | NullPointerException e) {
                return UNKNOWN_VALUE;
            }
        }
    }

    /**
     * Takes the largest cpuinfo_max_freq among cores 0 to count minus 1, in kHz, and divides it
     * twice by 1024 to approximate GHz; e.g. 1800000 gives about 1.72, shown as "1.7". Only when
     * no per-core file yields a number does it fall back to the "cpu MHz" entry of /proc/cpuinfo,
     * divided once by 1024. If both fail, or an IOException occurs, the result is "-1.0".
     */
    public static String getMaxCpuFreq() {
        float result = UNKNOWN_VALUE;
        int cpuCoreNum = getCpuCoreCount();

        try {
            // When the core count is -1 this loop does not run and the fallback is used.
            for (int i = 0; i < cpuCoreNum; i++) {
                File maxFreqFile = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (maxFreqFile.exists()) {
                    byte[] re = new byte[128];
                    FileInputStream in = new FileInputStream(maxFreqFile);
                    try {
                        in.read(re);
                        int firstNumberPos = 0;
                        // Counts the leading digit bytes, so a trailing newline in the file is
                        // left out of the parsed number.
                        for (; re[firstNumberPos] >= '0' && re[firstNumberPos] <= '9' && firstNumberPos < re.length; firstNumberPos++) {
                        }
                        Integer mCurFreqKB = Integer.parseInt(new String(re, 0, firstNumberPos));
                        if (mCurFreqKB > result)
                            result = mCurFreqKB;
                    } catch (NumberFormatException ex) {
                        // A file whose first bytes are not digits is skipped, and the finally
                        // block still closes the stream.
                        continue;
                    } finally {
                        in.close();
                    }
                }
            }

            if (result != UNKNOWN_VALUE)
                result = result / 1024 / 1024;

            if (result == UNKNOWN_VALUE) {
                FileInputStream in = new FileInputStream("/proc/cpuinfo");
                try {
                    int idx = findIntValueAfterKey("cpu MHz", in);

                    if (idx > result)
                        result = idx;
                } finally {
                    in.close();
                }

                if (result != UNKNOWN_VALUE)
                    result = result / 1024;
            }
        } catch (IOException ex) {
            result = UNKNOWN_VALUE;
        }
        // The pattern always shows one decimal place.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(result);
    }

    public static String getHardware() {
        Logger.debug(TAG, "--------getHARDWARE------" + Build.HARDWARE);
        return Build.HARDWARE;
    }

    /**
     * The prefix is a word for a core count from one to eight; any other count, including -1,
     * leaves it empty, so the line starts with a space.
     */
    public static String getCpuDescription() {
        String cpuCoreN ="";
        switch (getCpuCoreCount()) {
            case 1: {
                cpuCoreN="一核";
                break;
            }
            case 2: {
                cpuCoreN="二核";
                break;
            }
            case 3: {
                cpuCoreN="三核";
                break;
            }
            case 4: {
                cpuCoreN="四核";
                break;
            }
            case 5: {
                cpuCoreN="五核";
                break;
            }
            case 6: {
                cpuCoreN="六核";
                break;
            }
            case 7: {
                cpuCoreN="七核";
                break;
            }
            case 8: {
                cpuCoreN="八核";
                break;
            }
        }
        String result=cpuCoreN+" "+getCpuArchitecture()+" "+getMaxCpuFreq()+"GHz";
        Logger.debug(TAG, "--------getCPU------" +result);
        return result;
    }

    public static String getOsVersion() {
        Logger.debug(TAG, "--------getVersion------" + android.os.Build.VERSION.RELEASE);
        return android.os.Build.VERSION.RELEASE;
    }
}
