/*
 * Opens the SQLite database wsplayersdk.db through one shared helper and creates its single
 * play-log table on first use.
 */
package com.pridelix.wsplayersdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridelix.wsplayersdk.log.Logger;

public class PlayLogDbHelper extends SQLiteOpenHelper {

	
	private static Context appContext;
	private static final int dbver = 1;
	private static PlayLogDbHelper instance = null;
	
	private PlayLogDbHelper(Context context) {
		super(context, "wsplayersdk.db", null, dbver);
	}
	
	public static PlayLogDbHelper getInstance(Context context){
		// The application context is kept, not the caller's, and the helper is built only on the
		// first call.
		appContext = context.getApplicationContext();
		if(instance == null){
			instance = new PlayLogDbHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PLAY_LOG_INFO ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "time INTEGER,"
				+ "mac TEXT,"
				+ "groupCode TEXT,"
				+ "type INTEGER,"
				+ "videoID TEXT,"
				+ "videoUrl TEXT,"
				+ "qualityData TEXT,"
				+ "info TEXT,"
				+ "videoName TEXT,"
				+ "videoInfo TEXT,"
				+ "mediaType TEXT,"
				+ "appversion TEXT,"
				+ "netInfo TEXT,"
				+ "cdnType TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With version 1 there is no migration; an upgrade only logs both versions.
		Logger.info("WsPlayerSdkDatabaseHelper", "oldVersion = "+oldVersion+";newVersion = "+newVersion);
	}

	/**
	 * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so a
	 * database with a higher stored version still opens.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
