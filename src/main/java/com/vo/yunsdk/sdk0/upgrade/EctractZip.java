/*
 * Unpacks a zip archive into a directory and copies single files into a directory, both streaming
 * through one shared 8 KB copy loop. Ectract returns the absolute paths of the regular files it
 * wrote, in entry order.
 */
package com.vo.yunsdk.sdk0.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压升级包、复制解压出的文件
 */
public class EctractZip {
    /** 解压 zipPath 到 outDir，返回解压出的文件路径 */
    public static ArrayList<String> Ectract(String zipPath, String outDir) throws IOException {
        ArrayList<String> files = new ArrayList<>();
        File dir = new File(outDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dir, entry.getName());
                // Rejects any entry whose canonical path escapes outDir: with outDir /data/out,
                // "../x" resolves to /data/x and fails the prefix test; appending the separator
                // also stops /data/outx/a from passing as if it were inside /data/out.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                // Directory entries are created but add no path to the result list.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are made here because an archive may list a file before, or
                // without, an entry for its directory.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // A ZipInputStream reports end of stream at the end of the current entry, so
                    // copy stops there and the next getNextEntry continues with the following
                    // entry.
                    copy(zip, os);
                }
                files.add(out.getAbsolutePath());
            }
        }
        return files;
    }

    /** 复制文件到目录 toDir（同名覆盖），可执行 */
    public static void copyfile(String path, String toDir) throws IOException {
        File from = new File(path);
        // The target keeps the source file's name; an existing file of that name is truncated and
        // overwritten.
        File to = new File(toDir, from.getName());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
        // Permissions are set after both streams are closed; false for ownerOnly grants execute
        // and read to every user, and the boolean results are not checked.
        to.setExecutable(true, false);
        to.setReadable(true, false);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
