/*
 * Packs an int into four bytes, most significant first: 0x01020304 gives {1, 2, 3, 4}, and -1
 * gives four 0xFF bytes.
 */
package com.vo.yunsdk.sdk0.util;

/**
 * 字节转换：大端序
 */
public class ByteConvert {
    public static byte[] _Int2Bytes_BE(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
