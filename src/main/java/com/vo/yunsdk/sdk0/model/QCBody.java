/*
 * Mutable holder for a length, a one-byte version, a stamp, a byte array and a File, exposed
 * through getters and setters with no link enforced among them.
 */
package com.vo.yunsdk.sdk0.model;

import java.io.File;
import java.util.Arrays;

public class QCBody {


    private int length;
    /**
     * version starts at 0 explicitly; length and stamp also read 0 until set.
     */
    private byte version =0;
    private int stamp;
    /**
     * The array is stored and returned by reference, so changes a caller makes after setJsons show
     * through getJsons, and setLength is not tied to its size.
     */
    private byte[] jsons;
    private File file;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getStamp() {
        return stamp;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public byte[] getJsons() {
        return jsons;
    }

    public void setJsons(byte[] jsons) {
        this.jsons = jsons;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimals, e.g. [123, -1], or null when no
        // array is set.
        return "QCBody{" +
                "length=" + length +
                ", version=" + version +
                ", stamp=" + stamp +
                ", jsons=" + Arrays.toString(jsons) +
                ", file=" + file +
                '}';
    }
}
