/*
 * Runs a list of commands in one sh process fed over its standard input, followed by exit, then
 * collects both output streams and the exit status into a ShellResult. The commands run in order
 * in the same shell, so a cd or a variable carries over to later ones. Any exception gives result
 * -1 with the exception text as the error message.
 */
package com.vo.yunsdk.sdk0.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 在 sh 中依次执行命令，收集标准输出与错误输出
 */
public class ShellUtil {
    private static final ShellUtil instance = new ShellUtil();

    public static ShellUtil getInstance() {
        return instance;
    }

    public ShellResult exec(String[] commands) {
        ShellResult result = new ShellResult();
        try {
            Process process = Runtime.getRuntime().exec("sh");
            // Closing standard input after the exit line also gives sh end of input.
            try (OutputStream in = process.getOutputStream()) {
                for (String command : commands) {
                    // Commands are encoded with the platform default charset.
                    in.write((command + "\n").getBytes());
                }
                in.write("exit\n".getBytes());
            }
            final InputStream errorStream = process.getErrorStream();
            // The error output is read beside the standard output, so neither pipe fills up and stops the shell.
            FutureTask<String> errorReader = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return read(errorStream);
                }
            });
            new Thread(errorReader).start();
            // Standard output is read to its end on this thread while errorReader drains standard
            // error; get then waits for that thread to finish.
            result.successMsg = read(process.getInputStream());
            result.errorMsg = errorReader.get();
            // waitFor runs after both streams have ended; the exit line without a status makes sh
            // exit with the status of the last command.
            result.result = process.waitFor();
        } catch (Exception e) {
            result.result = -1;
            result.errorMsg = e.toString();
        }
        return result;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decodes with the platform default charset.
        return out.toString();
    }

    /**
     * result starts at 0 and both messages start empty until exec fills them.
     */
    public static class ShellResult {
        int result;
        String successMsg = "";
        String errorMsg = "";

        public String getSuccessMsg() {
            return successMsg;
        }

        @Override
        public String toString() {
            return "result=" + result + ", success=" + successMsg + ", error=" + errorMsg;
        }
    }
}
