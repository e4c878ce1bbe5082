/*
 * Stores, reads and deletes play log rows in the PLAY_LOG_INFO table opened through
 * PlayLogDbHelper. Inserts are gated by the saved report cycle setting. Queries return every row,
 * newest first, as DspEntity objects. Deletes remove the rows whose ids match the given entities,
 * so a caller can read a batch and later delete exactly those rows.
 */
package com.pridelix.wsplayersdk.dsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridelix.wsplayersdk.db.PlayLogDbHelper;
import com.pridelix.wsplayersdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

class PlayLogInfoDao {

    
    /**
     * 删除数据库中数据
     */
    public static final int deleteEntities(Context context, List<DspEntity> entityList){
    	// Returning early on an empty list also avoids cutting a trailing comma from an empty
    	// string, which would throw.
    	if(entityList.isEmpty()){
    		return 0;
    	}
    	
    	// Joins the ids with commas and drops the last comma, e.g. ids 5 and 7 give "5,7" and the
    	// clause "_id in (5,7)"; the result is the number of rows removed.
    	String idsStr = "";
    	for(DspEntity entity  : entityList){
    		idsStr += entity.getId() + ",";
    	}
    	idsStr = idsStr.substring(0, idsStr.length() - 1);
	PlayLogDbHelper playLogDbHelper = PlayLogDbHelper.getInstance(context);
	SQLiteDatabase db = playLogDbHelper.getWritableDatabase();
        int delete = db.delete("PLAY_LOG_INFO",
			"_id in (" + idsStr + ")", null);
        
        return delete;
    }
    
    /**
     * 插入记录
     */
    public static final long insertEntity(Context context, DspEntity entity) {
		// The report cycle defaults to "300" and text that is not a number falls back to 300. A
		// value of "0" or an empty string turns recording off and returns -1 with no row written.
		String periodStr = PlayConfigPrefs.getString("play_log_report_cycle", context, "300");
		int period = 300;
		try{
			period = Integer.valueOf(periodStr);
		}catch(Exception e){
			//转换失败时使用默认周期
		}
		if (period == 0
				|| periodStr.equals("")) {
			Logger.debug("PlayLogInfoHelper", "period = 0， vms配置下发不统计数据");
			return -1;
		}

		ContentValues localContentValues = new ContentValues();
    	localContentValues.put("time", entity.getTime());
    	localContentValues.put("mac", entity.getMac());
    	localContentValues.put("groupCode", entity.getGroupCode());
    	localContentValues.put("type", entity.getType());
    	localContentValues.put("videoID", entity.getVideoID());
    	localContentValues.put("videoUrl", entity.getVideoUrl());
    	localContentValues.put("qualityData", entity.getQualityData());
    	localContentValues.put("info", entity.getInfo());
    	localContentValues.put("videoName", entity.getVideoName());
    	localContentValues.put("videoInfo", entity.getVideoInfo());
    	localContentValues.put("mediaType", entity.getMediaType());
    	localContentValues.put("appversion", entity.getAppversion());

    	localContentValues.put("netInfo", entity.getNetInfo());
    	localContentValues.put("cdnType", entity.getCdnType());

		PlayLogDbHelper playLogDbHelper = PlayLogDbHelper.getInstance(context);
        SQLiteDatabase db = playLogDbHelper.getWritableDatabase();
        // replace inserts the row, or overwrites it on a key conflict, and returns the new row id,
        // or -1 on error.
        return db.replace("PLAY_LOG_INFO", 
        		null, localContentValues);
	}
    

    /**
     * 查询播放日志记录
     */
    public static final List<DspEntity> queryEntities(Context context){
    	PlayLogDbHelper playLogDbHelper = PlayLogDbHelper.getInstance(context);
    	
        // Column order must match the index reads below, since each field is read by position,
        // e.g. index 0 is the row id.
        String[] columns = new String[]{"_id", "time", "mac", "groupCode", "type", "videoID", "videoUrl", "qualityData", "info", "videoName", "videoInfo"
        		, "mediaType", "appversion", "netInfo", "cdnType"};
        SQLiteDatabase db = playLogDbHelper.getReadableDatabase();
        // There is no filter, so all rows come back with the newest time first; an empty table
        // yields an empty list.
        Cursor cursor = db.query("PLAY_LOG_INFO", columns, null, null, null, null, "time DESC");

        List<DspEntity> entities = new ArrayList<>();
        try{
        
        	if (cursor.moveToFirst()) {
        		for (int i = 0; i < cursor.getCount(); i++) {
        			cursor.moveToPosition(i);
        			DspEntity entity = new DspEntity();
        			entity.setId(cursor.getLong(0));
        			entity.setTime(cursor.getLong(1));
        			entity.setMac(cursor.getString(2));
        			entity.setGroupCode(cursor.getString(3));
        			entity.setType(cursor.getInt(4));
        			entity.setVideoID(cursor.getLong(5));
        			entity.setVideoUrl(cursor.getString(6));
        			entity.setQualityData(cursor.getString(7));
        			entity.setInfo(cursor.getString(8));
        			entity.setVideoName(cursor.getString(9));
        			entity.setVideoInfo(cursor.getString(10));
        			entity.setMediaType(cursor.getString(11));
        			entity.setAppversion(cursor.getString(12));
        			entity.setNetInfo(cursor.getString(13));
        			entity.setCdnType(cursor.getString(14));

        			entities.add(entity);
        		}
        	}
        	
        	
        }finally{
        	// Closing in finally frees the cursor even when a read throws.
        	if(cursor != null){
        		cursor.close();
        	}
        	
        }
        
        return entities;
    }

}
