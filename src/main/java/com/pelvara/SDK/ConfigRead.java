/*
 * Loads the .properties file named after a log from a config directory and returns its entries as
 * a map, never null.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigRead {

    public static Map ReadProperties(String logName, String confSavePath) {
        if ((logName != null) && (confSavePath != null)) {
            // The directory is concatenated directly, so confSavePath must already end with a
            // separator.
            String filepath = confSavePath + logName + ".properties";
            Map map;
            InputStream input = null;
            Properties prop = new Properties();
            try {
                input = new BufferedInputStream(new FileInputStream(filepath));
                prop.load(input);
                map = new HashMap(prop);
            } catch (IOException e) {
                // Any read failure, including a missing file, yields the shared immutable empty
                // map, which callers treat as no config.
                map = Collections.EMPTY_MAP;
                LogUtils.e("read prop " + logName + " Fail:" + e.toString());
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            return map;
        } else {
            // Null arguments give the same empty result without touching the file system.
            return Collections.EMPTY_MAP;
        }
    }
}
