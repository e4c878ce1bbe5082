/*
 * Converts a throwable's stack trace, with causes as printStackTrace writes them, into one string.
 */
package com.pridelix.wsplayersdk.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {
    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            writer.flush();
        } catch (Exception ex) {

        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (printWriter != null)
                printWriter.close();
        }

        // A StringWriter keeps its contents after close, so toString still returns the full trace
        // here.
        return writer.toString();
    }
}
