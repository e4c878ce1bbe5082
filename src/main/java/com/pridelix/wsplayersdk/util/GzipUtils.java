/*
 * Compresses data with GZIP in memory and can save the compressed bytes of a string to a file.
 * gzip returns null if compression throws, and saveGzipped prints, without rethrowing, any
 * exception from compressing or writing.
 */
package com.pridelix.wsplayersdk.util;

import com.pridelix.appspeed.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {
    public static void saveGzipped(String normalText, String dirPath, String filename) {
        byte[] bytes = normalText.getBytes();
        try {
            FileUtils.writeBytesToFile(GzipUtils.gzip(bytes), dirPath, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] gzip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // finish writes the GZIP trailer, which must happen before toByteArray or the output
            // would be incomplete.
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }
}
