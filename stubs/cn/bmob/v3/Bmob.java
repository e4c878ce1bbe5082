/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.Bmob (Bmob is a hosted database service, not served), written from the
 * project's callers: instead of the service, the objects are kept on this machine, one JSON array per table in
 * the app's files dir (files/bmob/<table>.json). initialize() names the app whose files are used.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class Bmob {
    private static Context sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String applicationId) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static boolean isInitialized() {
        return sContext != null;
    }

    static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static File file(String table) {
        return new File(new File(sContext.getFilesDir(), "bmob"), table + ".json");
    }

    static synchronized JsonArray load(String table) throws IOException {
        File file = file(table);
        if (!file.exists()) {
            return new JsonArray();
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return new JsonParser().parse(reader).getAsJsonArray();
        } finally {
            reader.close();
        }
    }

    static synchronized void store(String table, JsonArray rows) throws IOException {
        File file = file(table);
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + file.getParent());
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(rows.toString());
        } finally {
            writer.close();
        }
    }
}
