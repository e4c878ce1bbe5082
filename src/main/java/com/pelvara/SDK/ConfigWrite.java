/*
 * Turns a string map into Properties and stores it as one file per log name under the save path.
 * Errors are logged rather than thrown.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class ConfigWrite {

    /**
     * Writes map to confSavePath + logName + ".properties", the file ConfigRead.ReadProperties
     * reads back. Returns false if it can't be written.
     */
    public boolean WriteProperties(String logName, Map<String, String> map, String confSavePath) {
        Properties prop = new Properties();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Properties rejects null values, so such entries are left out instead of failing the
            // write.
            if (entry.getValue() != null) {
                prop.setProperty(entry.getKey(), entry.getValue());
            }
        }
        // The path is plain concatenation, so confSavePath must end with a separator. For example,
        // "dir/" and "app" give dir/app.properties.
        File file = new File(confSavePath + logName + ".properties");
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            prop.store(out, null);
            return true;
        } catch (IOException e) {
            LogUtils.e("write prop " + logName + " Fail:" + e.toString());
            return false;
        } finally {
            // Closes the stream on both paths. A close failure only prints and does not change the
            // returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
