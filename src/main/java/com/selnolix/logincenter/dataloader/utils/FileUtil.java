package com.selnolix.logincenter.dataloader.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the log writer and the login centre's shared folder.
 */
public class FileUtil {

    /**
     * Creates the file and its parent folders when missing; false when it can't be had.
     */
    public static boolean createOrExistsFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies an octal mode such as "777" to the owner and to everybody, as far as File allows.
     */
    public static void setFileOrDirRW(String mode, String path) {
        File file = new File(path);
        int owner = Character.digit(mode.charAt(0), 8);
        int others = Character.digit(mode.charAt(mode.length() - 1), 8);
        file.setReadable((others & 4) != 0, false);
        file.setWritable((others & 2) != 0, false);
        file.setExecutable((others & 1) != 0, false);
        file.setReadable((owner & 4) != 0, true);
        file.setWritable((owner & 2) != 0, true);
        file.setExecutable((owner & 1) != 0, true);
    }
}
