/*
 * Static helpers for an Android SDK. They build a rounded, inset ShapeDrawable and decode a
 * resource into an ARGB_8888 bitmap. They read the host package's version name and code, check URL
 * syntax and format a second count as hh:mm:ss. They turn a Serializable object into Base64 text
 * and back. They also report process state: whether this is the app's main process, whether the
 * app's task is on top, and a system property read through reflection. The methods share no state
 * and can be called in any order, and several catch their own failures and return a fallback value
 * instead of throwing.
 */
package com.belsalio.sdk.core.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class Utils {
	
	
	/**
	 * Paints a ring-shaped outline, not a filled box. A RoundRectShape with a non-null inset RectF
	 * cuts a rounded inner hole, so only a band insets wide on each side is painted, and both the
	 * outer and the inner corners use radius. Color.parseColor throws IllegalArgumentException for
	 * a colour string it cannot parse.
	 */
	public static ShapeDrawable createRoundedRectDrawable(String colorString, float radius, float insets) {
		// Eight values, one x/y pair per corner, so every corner gets the same radius; the inner
		// array below follows the same layout.
		float[] outerRadii = new float[8];
    	for (int i = 0; i < 8; ++i) {
    		outerRadii[i] = radius;
    	}
    	
    	float[] innerRadii = new float[8];
    	for (int i = 0; i < 8; ++i) {
    		innerRadii[i] = radius;
    	}
		
    	// These are left, top, right and bottom inset widths, not coordinates.
    	RectF insetRect = new RectF(insets, insets, insets, insets);
    	
    	RoundRectShape roundRectShape = new RoundRectShape(outerRadii, insetRect, innerRadii);
    	
    	ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    	shapeDrawable.getPaint().setColor(Color.parseColor(colorString));
		return shapeDrawable;
	}
	
	/**
	 * Decodes the resource's raw bytes and returns null when BitmapFactory cannot decode them.
	 * openRawResource throws Resources.NotFoundException for an unknown id before the try block is
	 * reached.
	 */
	public static Bitmap drawableToBitamp(Context context, int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		options.inPurgeable = true;    
		options.inInputShareable = true;      
		InputStream stream = context.getResources().openRawResource(drawableId);  
		Bitmap bmp = null;
		try {
			bmp= BitmapFactory.decodeStream(stream,null,options); 
		} finally {
			// Close failures are ignored so that the decoded bitmap is still returned.
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		return bmp;
	}

    /**
     * 获取apk的版本名 versionName
     */
    public static String getVersionName(Context ctx) {
    	
    	// Stays at this initial value if the package lookup fails; pi.versionName can itself be
    	// null when the manifest sets no version name.
    	String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    public static String getInternalVersionName() {
    	return "3.2.0-2017-0228-16:22:00-release";
    }

    /**
     * 获取apk的版本号 currentVersionCode
     */
    public static int getVersionCode(Context ctx) {
        // Returned as 0 when the lookup fails.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * Only checks that java.net.URL accepts the syntax and knows the protocol. Nothing is fetched,
     * so an unreachable host still counts as valid, while "example.com" without a scheme does not.
     */
    public static boolean isValidUrl(String pUrl) {  
        boolean isurl = false;    

        try {    
        	new URL(pUrl);    
        	isurl = true;    
        } catch (MalformedURLException e) {    
        	isurl = false;    
        }    

        return isurl;
    }
    
    /**
     * Hours are not wrapped at 24, and only parts under 10 get a leading zero. For example, 3725
     * gives s=5, m=2, h=1 and "01:02:05", while 360000 gives "100:00:00".
     */
    public static String secondToString(long second) {
    	int s = (int) (second % 60);
		int m = (int) (second / 60 % 60);
		int h = (int) (second / 60 / 60);
		
		String hStr, mStr, sStr;
		if (h < 10) {
			hStr = "0" + h;
		} else {
			hStr = h + "";
		}

		if (m < 10) {
			mStr = "0" + m;
		} else {
			mStr = m + "";
		}

		if (s < 10) {
			sStr = "0" + s;
		} else {
			sStr = s + "";
		}
		
		return "" + hStr + ":" + mStr + ":" + sStr;
    }

	/**
	 * Writes obj with Java serialization and Base64-encodes the bytes. An object that is not
	 * Serializable, or that holds a non-serializable field, makes writeObject throw; that is
	 * caught, and the initial empty string is returned.
	 */
	public static <T> String objBase64ToString(T obj) {
		String changeStr = "";
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
        try {
        	baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
        	oos.writeObject(obj);
            // The bytes are read before the streams are closed; new String uses the platform
            // default charset.
            changeStr = new String(Base64.encode(baos.toByteArray(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (baos != null) {
				try {
					baos.close();
				} catch (IOException e1) {
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e1) {
				}
			}
        }
        return changeStr;
	}
    
    /**
     * Reverses objBase64ToString. Null or empty text yields null; otherwise the decoded bytes are
     * deserialized. On any failure the passed obj comes back unchanged, so it doubles as the
     * fallback value. The cast to T is unchecked, so a stored object of another type is not caught
     * here and shows up as ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
	public static <T> T StringBase64ToObj(String baseStr, T obj) {
    	if (TextUtils.isEmpty(baseStr)) {
    		obj = null;
    	} else {
        	byte[] base = Base64.decode(baseStr.getBytes(), 0);
        	
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            
            try {
            	bais = new ByteArrayInputStream(base);
            	ois = new ObjectInputStream(bais);
            	obj = (T) ois.readObject();
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
            	if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
            }
        }
        
        return obj;
    }
    
    /**
     * Finds this process's name by its pid in the running-process list and compares it with the
     * package name, which is the default name of an app's main process. A process with its own
     * name, such as "pkg:remote", gives false, as do an unavailable or empty list or a pid that is
     * not found.
     */
    public static boolean isMainProcess(Context context){
    	
    	int pid = android.os.Process.myPid();
    	Lg.e("android.os.Process.myPid() = " + pid);
    	String processName = "";
    	ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// getRunningAppProcesses is queried separately for each of these checks and again for the
    	// loop.
    	if(mActivityManager == null || mActivityManager.getRunningAppProcesses() == null || mActivityManager.getRunningAppProcesses().size()<1){
    		return false;
    	}
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
		     if (appProcess.pid == pid) {
		    	 processName = appProcess.processName;
		    	 Lg.e("processName = " + processName);
		         break;
		     }
		}
		String packageName = context.getPackageName();
		return processName.equals(packageName);
    }
    
    /**
     * Reads a system property via android.os.SystemProperties, falling back to defaultvalue.
     */
    public static String getSystemProperties(String key,String defaultvalue){
    	// Reflection reaches the hidden android.os.SystemProperties class. A null or empty result
    	// from get(String) counts as unset, and each reflection failure caught below also falls
    	// back to defaultvalue.
    	try {
			Class<?>clas=Class.forName("android.os.SystemProperties");
			Method method=clas.getMethod("get", String.class);
			String property = (String) method.invoke(null, key);
			if (property==null||property.length()<=0) {
				return defaultvalue;
			}
			return property;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    	return defaultvalue;
    }
    
    /**
     * 
     * <br>description: 判断应用是否在前台运行
     *
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
	public static boolean isRunningForeground (Context context) {       
        // Compares the package of the top activity in the first running task with this app's
        // package. A null context, an empty task list or any exception, such as a null
        // topActivity, yields false.
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                String currentPackageName = "";
                Lg.e("Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                // getRunningTasks is deprecated, hence the suppressed warning; asking for one task
                // returns at most the frontmost.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                if(runningTaskInfos != null && runningTaskInfos.size() > 0){
                    currentPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
                }

                Lg.e("currentPackageName = " + currentPackageName);
            	
                if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()) ) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
