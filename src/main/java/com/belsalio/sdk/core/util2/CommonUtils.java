/*
 * Static helpers for Android app code: Base64-wrapped Java serialization in both directions, an
 * hh:mm:ss duration formatter, checks of whether the current process is the app's main process or
 * whether the app's package owns the top task, raw-resource bitmap decoding, and a rounded
 * rectangle drawable. serialize and deserialize share Base64Coder, so a string from serialize can
 * be read back by deserialize. The other helpers stand alone and keep no state.
 */
package com.belsalio.sdk.core.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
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
import java.util.List;

public final class CommonUtils {

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String str, T t) {
        T result = null;
        if (!TextUtils.isEmpty(str)) {
            byte[] bytes = Base64Coder.decode(str.getBytes(), 0);
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(bytes);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The cast is unchecked, so a wrong type only fails later, where the result is
                // used as T.
                return (T) objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return t;
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns a fixed build string; nothing is computed at runtime.
     */
    public static String getVersion(){
        return "3.2.0-2017-0228-16:22:00-release";
    }


    /**
     * Takes whole seconds and pads each part to two digits. For example, 3725 gives 3725 % 60 = 5,
     * 3725 / 60 % 60 = 2 and 3725 / 3600 = 1, so 01:02:05. Hours are not wrapped at 24, so 90000
     * gives 25:00:00.
     */
    public static String formatDuration(long time) {
        int second = (int) (time % 60);
        int minute = (int) (time / 60 % 60);
        int hour = (int) (time / 60 / 60);
        return (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }


    /**
     * Returns the Base64 text of the object's serialized bytes, or an empty string if writing
     * fails, for example when t is not Serializable.
     */
    public static <T> String serialize(T t) {
        String str = "";
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(t);
            str = new String(Base64Coder.encode(byteArrayOutputStream.toByteArray(), 0));
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ex) {
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return str;
    }

    /**
     * 判断主进程
     */
    public static boolean isMainProcess(Context context) {
        // Finds this process's name by matching its pid among the running app processes; the main
        // process runs under the package name, so equality means main. If no pid matches, the name
        // stays empty and the result is false.
        int pid = android.os.Process.myPid();
        AdLogger.error("android.os.Process.myPid() = " + pid);

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo:
             manager.getRunningAppProcesses()) {
            if(runningAppProcessInfo.pid == pid){
                processName = runningAppProcessInfo.processName;
                AdLogger.error("processName = " + processName);
                break;
            }
        }
        if(processName.equals(context.getPackageName())){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isAppInForeground(Context context){
        boolean isAppForeground = false;
        try{
            if(context!=null){
                android.app.ActivityManager manager =
                        (android.app.ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                String runnins = "";
                AdLogger.error("Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                // Looks only at the top task and compares its top activity's package with this
                // app's; any exception or a null context yields false.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                if (tasks != null && tasks.size()>0) {
                    ActivityManager.RunningTaskInfo current = tasks.get(0);
                    runnins = current.topActivity.getPackageName();
                }
                AdLogger.error("currentPackageName = " + runnins);
                if(!TextUtils.isEmpty(runnins)&&runnins.equals(context.getPackageName())){
                    isAppForeground = true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return isAppForeground;
    }

    /**
     * Decodes the raw resource as ARGB_8888 and closes the stream even if decoding throws.
     */
    public static Bitmap decodeRawBitmap(Context context,int resId){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        //获取资源图片
        Resources res = context.getResources();
        InputStream is = res.openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static ShapeDrawable createRoundRectDrawable(String colorStr,float radius, float inset){
        // create a round corner rectangle path
        float[] radii = new float[] { radius, radius, radius, radius,
                radius, radius, radius, radius };
        // Eight values give the x and y radius of each of the four corners, all set to radius.
        float[] radii2 = new float[] { radius, radius, radius, radius,
                radius, radius, radius, radius };
        // Insets the inner rectangle by inset on every side; together with radii2 this cuts a
        // rounded hole, leaving only an outline inset thick.
        RectF inset2 = new RectF(inset, inset, inset, inset);
        RoundRectShape roundShape = new RoundRectShape(radii, inset2, radii2);

        ShapeDrawable drawable = new ShapeDrawable(roundShape);
        // colorStr must be a format Color.parseColor accepts, such as #RRGGBB; otherwise it throws
        // IllegalArgumentException.
        drawable.getPaint().setColor(Color.parseColor(colorStr));

        return drawable;
    }

}
