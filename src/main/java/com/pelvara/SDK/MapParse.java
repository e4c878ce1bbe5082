package com.pelvara.SDK;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.pelvara.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the log rows waiting for upload in a SQLite database (table logs: id, log_name, data as
 * JSON). A log's rule names the fields an uploaded row carries (read); the rule {"-1"} (no config
 * for it) drops its rows; a log without a rule yet sends all fields. Each log keeps at most
 * threadMax rows: past it the oldest threadThresh go.
 */
public class MapParse {

    private static final MapParse instance = new MapParse();

    private final Map<String, String[]> rules = new HashMap<String, String[]>();
    private final Gson gson = new Gson();
    private SQLiteDatabase db;
    private int threadMax = 300;
    private int threadThresh = 60;

    public static MapParse getInstance() {
        return instance;
    }

    /** Rows read for one upload: their JSON array and the last id, to delete them once the server took them. */
    public static class Batch {
        public final String rows;
        public final long lastId;

        Batch(String rows, long lastId) {
            this.rows = rows;
            this.lastId = lastId;
        }
    }

    public synchronized boolean setDBPath(String dbPath, Context context) {
        try {
            new File(dbPath).getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS logs (id INTEGER PRIMARY KEY AUTOINCREMENT, log_name TEXT NOT NULL, data TEXT NOT NULL)");
            return true;
        } catch (Exception e) {
            LogUtils.e("open log db " + dbPath + " E " + e);
            return false;
        }
    }

    public synchronized void updateRule(String logName, String[] rule) {
        rules.put(logName, rule);
    }

    public synchronized void setThreadCount(int threadMax, int threadThresh) {
        this.threadMax = threadMax;
        this.threadThresh = threadThresh;
    }

    public synchronized boolean addToSqlite(Map<String, String> data, String logName) {
        if (db == null) {
            return false;
        }
        String[] rule = rules.get(logName);
        if (rule != null && rule.length > 0 && "-1".equals(rule[0])) {
            LogUtils.d("no config for " + logName + ", dropped");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("log_name", logName);
        values.put("data", gson.toJson(data));
        if (db.insert("logs", null, values) < 0) {
            return false;
        }
        if (count(logName) > threadMax) {
            db.execSQL("DELETE FROM logs WHERE id IN (SELECT id FROM logs WHERE log_name = ? ORDER BY id LIMIT ?)",
                    new Object[]{logName, threadThresh});
        }
        return true;
    }

    public synchronized long count(String logName) {
        return db == null ? 0 : DatabaseUtils.queryNumEntries(db, "logs", "log_name = ?", new String[]{logName});
    }

    /**
     * The log's rows (at most threadMax), each with the common fields added; null when it has none.
     */
    public synchronized Batch read(String logName, Map<String, String> common) {
        if (db == null) {
            return null;
        }
        String[] rule = rules.get(logName);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        long lastId = -1;
        Cursor cursor = db.rawQuery("SELECT id, data FROM logs WHERE log_name = ? ORDER BY id LIMIT ?",
                new String[]{logName, String.valueOf(threadMax)});
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                Map<String, String> row = new LinkedHashMap<String, String>(common);
                Map<?, ?> fields = gson.fromJson(cursor.getString(1), Map.class);
                if (rule == null) {
                    for (Map.Entry<?, ?> entry : fields.entrySet()) {
                        row.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                } else {
                    for (String field : rule) {
                        Object value = fields.get(field);
                        row.put(field, value == null ? "" : String.valueOf(value));
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows.isEmpty() ? null : new Batch(gson.toJson(rows), lastId);
    }

    public synchronized void delete(String logName, long lastId) {
        if (db != null) {
            db.delete("logs", "log_name = ? AND id <= ?", new String[]{logName, String.valueOf(lastId)});
        }
    }
}
