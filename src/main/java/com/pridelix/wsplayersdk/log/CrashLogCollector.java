/*
 * Records crash reports in a file named playersdk.log and reads them back. init must run first: it
 * picks the log directory, external storage under the package name when mounted and the app's
 * files directory otherwise, and until then nothing is written. collect gathers version, time and
 * Build fields into extraInfo, adds the stack trace, and appends the report followed by the marker
 * crash_log_split:. readLogs splits the file on that marker and clearLog empties it.
 */
package com.pridelix.wsplayersdk.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.util.AppPackageUtils;
import com.pridelix.wsplayersdk.util.ServerTimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 *收集app客户端碰到的任何 crash 错误信息
 *
 */
public class CrashLogCollector {
    private static CrashLogCollector instance = new CrashLogCollector();
    /**
     * Kept across crashes, so each report carries every key gathered so far, later values
     * replacing earlier ones, in HashMap order.
     */
    private Map<String,String> extraInfo=new HashMap<String,String>(); 
    private Context context;
    private static String logDir=null;
    
    
    private CrashLogCollector() {}
    
    public static CrashLogCollector getInstance() {
            return instance;
    }
    
    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the whole as UTF-8.
     */
    static String readStream(InputStream is) throws IOException {
    	byte[] buf = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        String result = bos.toString("UTF-8");
        bos.close();
        return result;
    }

    
    private String buildCrashReport(Throwable ex){
    	if (logDir==null)return null;
    	StringBuffer crashReport=new StringBuffer();
    	StringWriter result=new StringWriter();
    	PrintWriter printWriter=new PrintWriter(result);
    	ex.printStackTrace(printWriter);
    	// After the main trace, the trace of each cause in the chain is added as well.
    	Throwable cause= ex.getCause();
         while(cause!=null){
                 cause.printStackTrace(printWriter);
                 cause=cause.getCause();
         }
         printWriter.close();
         crashReport.append(result.toString());
         for(Map.Entry<String,String> entry:extraInfo.entrySet()){
        	 crashReport.append(entry.getKey()+"="+entry.getValue()+"\n");
         }
         return writeLog(crashReport.toString());
    }
    
   private  void collectPackageInfo(Context ctx){
	   //应用版本
        PackageManager pm=ctx.getPackageManager();
        try {
                PackageInfo pi=pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
                if(pi!=null){
                	// A missing version name is written as the text null.
                	String versionName=pi.versionName==null?"null":pi.versionName;
                	String versionCode=pi.versionCode+"";
                	extraInfo.put("versionName", versionName);
                	extraInfo.put("versionCode", versionCode);
                }
                long errorTime = ServerTimeUtils.getServerTimeMillis(ctx);
				extraInfo.put("error_time", errorTime+"");
        } catch (PackageManager.NameNotFoundException e) {
               Logger.error("CrashLogCollect", "an error occured when collect package info"+e.getMessage());
        }
        //系统设备信息
        Field[] fields =Build.class.getDeclaredFields();
        for(Field field:fields){
                try {
                        field.setAccessible(true);
                        // Static fields are read with a null receiver; a field holding null throws
                        // on toString, the catch logs it, and that field is left out.
                        extraInfo.put(field.getName(), field.get(null).toString());
                        Logger.debug("CrashLogCollect", field.getName()+" : "+field.get(null));
                } catch (Exception e) {
                  Logger.error("CrashLogCollect", "an error occured when collect crash info"+e.getMessage());
                }
        }
   }
   private static boolean isSdCardMounted() {
	        boolean b = Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED);
	        if(b == false) {
	        	Logger.error("CrashLogCollect", "Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) = false");
	        }
	        return b;
   }

	public String writeLog(String crashReport) {
		if (logDir == null)
			return null;
		try {
			// The marker ends each report so readLogs can split the file back into reports.
			crashReport += "crash_log_split:";
			// 写入到SDCard
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
					|| !logDir.startsWith(Environment.getExternalStorageDirectory().getPath())) {
				// Reached when external storage is mounted or the directory lies outside it, so an
				// internal files directory is written even with no card.
				File file = new File(logDir);

				if (!file.exists()) {
					file.mkdirs();
				}
				
				// 检查文件大小，保持文件不超过3M
				File logFile = new File(logDir + "playersdk.log");
				if(logFile.isFile()){
					// A file over 3 * 1024 * 1024 = 3145728 bytes is deleted before the append, so
					// the file passes that size only by the report being written.
					if(logFile.length() > 3 * 1024 * 1024){
						logFile.delete();
					}
				}

				FileOutputStream trace = new FileOutputStream(logDir
						+ "playersdk.log", true);
				try {
					trace.write(crashReport.getBytes());
				} finally {
					trace.close();
				}
			}
			// The file name is returned whether or not the write ran; only an exception gives
			// null.
			return "playersdk.log";
		} catch (Exception e) {
			Logger.error("CrashLogCollect", "an error occured while writing file..." + e.getMessage());
		}
		return null;
	}

   public void init(Context ctx){
        context=ctx;
        logDir = isSdCardMounted() ? Environment.getExternalStorageDirectory()
                + File.separator
                + AppPackageUtils.getPackageName(ctx.getApplicationContext())
                + File.separator : ctx.getFilesDir()
                + File.separator;
   }

   public boolean collect(Throwable ex) {
       if (ex == null) {
               return false;
       } else {
    	   collectPackageInfo(context);
    	   buildCrashReport(ex);
    	   // True for any non-null throwable, even if the report could not be written.
    	   return true;
       }
   }

   public String[] readLogs() {
	   File logfile = new File(logDir+"playersdk.log");
	   if (logfile.exists()) {
		   FileInputStream in = null;
		   try {
			   in = new FileInputStream(logfile);
			   if (in.available() > 0) {
				   String result = readStream(in);
				   if (!TextUtils.isEmpty(result)) {
					   // split drops trailing empty pieces, so the text A, marker, B, marker
					   // yields the two reports A and B.
					   return result.split("crash_log_split:");
				   }
			   }

		   } catch (FileNotFoundException e) {
			   e.printStackTrace();
		   } catch (IOException e) {
			   e.printStackTrace();
		   } finally {
			   if (in != null) {
				   try {
					   in.close();
				   } catch (IOException e) {
					   e.printStackTrace();
				   }
			   }
		   }
	   }

	   // A missing file, an empty one or a read error all end here with null.
	   return null;
   }
   
   /** 清空log */
   public void clearLog() {
	   try {
		   File file = new File(logDir+"playersdk.log");
		   // FileWriter opens without append, so the file is cut to zero length, and created if
		   // absent.
		   FileWriter fileWriter = new FileWriter(file); 
		   fileWriter.write("");
		   fileWriter.flush(); 
		   fileWriter.close();
	   } catch (FileNotFoundException e) {
		   e.printStackTrace();
	   } catch (IOException e) {
		   e.printStackTrace();
	   }
   }
   
   
}
