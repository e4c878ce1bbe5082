/*
 * Writes a byte array to a file in a directory, and reads a whole file back as a string. Both
 * methods handle errors by printing the stack trace and returning null, so callers check for null
 * rather than catching exceptions.
 */
package com.pridelix.appspeed.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class FileUtils {

    /**
     * 将字节内容写入文件
     * <pre>
     * <code>writeBytesToFile("xxxx".getBytes(), "file/user", "user.sql"); </code>
     * </pre>
     *
     * @param bytes    字节内容
     * @param path     文件保存目录
     * @param fileName 文件名称
     * @return 文件
     */
    public static File writeBytesToFile(byte[] bytes, String path, String fileName) {
        File file = null;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            File rootFile = new File(path);
            // Creates missing directories; if that fails, opening the stream below throws and the
            // method returns null.
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            file = new File(path + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating or writing returns null, but a partly written file may
            // remain on disk.
            file = null;
        }
        finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes its pending bytes, so a failure here can
                    // mean lost data and also returns null; this close also closes the underlying
                    // stream.
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * 将文件内容读取到String
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String readFileToString(String filePath) {
        // 全部内容
        String allText = null;

        // 如果文件存在
        if (new File(filePath).exists()) {
            // 文件读取
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;

            StringBuilder fileStrBuilder = new StringBuilder();

            try {

                fileReader = new FileReader(filePath);
                //使用缓冲流读取
                bufferedReader = new BufferedReader(fileReader);
                // Reads one character at a time, decoded with FileReader's platform default
                // charset.
                int ch;
                //文件逐字符读取
                while ((ch = bufferedReader.read()) != -1) {
                    //循环拼接每一个字符
                    fileStrBuilder.append((char) ch);
                }

                // An existing empty file gives an empty string, while a missing file or a read
                // error gives null.
                allText = fileStrBuilder.toString();

            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return allText;
    }
}
