/*
 * Compresses a string with GZIP into a byte array, encoding the text with the platform default
 * charset.
 */
package com.pridelix.appspeed.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZip相关操作
 */
public class GzipUtils {

    /**
     * 对文本压缩
     *
     * @param text 需要压缩的文本
     * @return 压缩字节
     */
    public static byte[] gzipCompress(String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(text.length());
        GZIPOutputStream bufferedOutputStream = new GZIPOutputStream(bos);
        bufferedOutputStream.write(text.getBytes());
        // Closing the GZIP stream writes its trailer, so this must happen before toByteArray or
        // the output would be incomplete.
        bufferedOutputStream.close();

        byte[] result = bos.toByteArray();

        bos.close();

        return result;
    }
}
