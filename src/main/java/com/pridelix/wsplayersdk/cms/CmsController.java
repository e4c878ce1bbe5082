/*
 * Public entry for the content-service calls. Each method delegates to CmsApi and wraps the
 * caller's callback: errors are printed before they are forwarded, and a successful but null
 * response becomes an error. isAppSpeedActive separately probes by reflection for an optional
 * class and reads a boolean from its static method, so this code builds and runs whether or not
 * that class is present.
 */
package com.pridelix.wsplayersdk.cms;

import android.content.Context;
import android.util.Log;

import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.volley.Callback2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CmsController {
    public static void getPlayUrl(Context context, String tag, PlayUrlReqEntity playUrlReqEntity, final Callback2<PlayUrlResEntity> callback2) {
        CmsApi.requestPlayUrl(context, tag, playUrlReqEntity, new Callback2<PlayUrlResEntity>() {
            @Override
            public void onError(int code, Exception exc) {
                exc.printStackTrace();
                if (callback2 != null) {
                    callback2.onError(code, exc);
                }
            }

            @Override
            public void onSuccess(PlayUrlResEntity playUrlResEntity) {
                // With no callback there is nothing to deliver. A null body becomes onError with
                // code 2 and a RESPONSE NULL exception, so a caller never receives
                // onSuccess(null).
                if (callback2 == null) {
                    return;
                }
                if (playUrlResEntity != null) {
                    callback2.onSuccess(playUrlResEntity);
                } else {
                    callback2.onError(2, new Exception("RESPONSE NULL"));
                }
            }
        });
    }

    /**
     * Mirrors getPlayUrl and adds debug logs for each outcome; the tag here is an Object, while
     * getPlayUrl takes a String.
     */
    public static void getVideoInfo(Context context, Object tag, VideoInfoReqEntity videoInfoReqEntity, final Callback2<VideoInfoResEntity> callback2) {
        CmsApi.requestVideoInfo(context, tag, videoInfoReqEntity, new Callback2<VideoInfoResEntity>() {
            @Override
            public void onError(int code, Exception exc) {
                Log.d("CmsController", "onError: ");
                exc.printStackTrace();
                if (callback2 != null) {
                    callback2.onError(code, exc);
                }
            }

            @Override
            public void onSuccess(VideoInfoResEntity videoInfoResEntity) {
                Log.d("CmsController", "onSuccess: " + videoInfoResEntity);
                if (callback2 == null) {
                    return;
                }
                if (videoInfoResEntity != null) {
                    callback2.onSuccess(videoInfoResEntity);
                } else {
                    callback2.onError(2, new Exception("RESPONSE NULL"));
                }
            }
        });
    }

    /**
     * Looks up the class by name, opens its no-argument method m and invokes it with a null
     * target, so m must be static; the result is cast to Boolean. Any of the four caught
     * reflection failures, such as the class being absent from the classpath, logs the cause and
     * returns false.
     */
    public static boolean isAppSpeedActive() {
        boolean active = false;
        try {
            Method declaredMethod = Class.forName("com.pridelix.appspeed.core.AppSpeed").getDeclaredMethod("m", new Class[0]);
            declaredMethod.setAccessible(true);
            active = ((Boolean) declaredMethod.invoke(null, new Object[0])).booleanValue();
            Logger.debug("WsPlayerSdk", "info = " + active);
            return active;
        } catch (ClassNotFoundException e) {
            Logger.debug("WsPlayerSdk", "ClassNotFoundException = " + e.getCause());
            return active;
        } catch (NoSuchMethodException e) {
            Logger.debug("WsPlayerSdk", "NoSuchMethodException = " + e.getCause());
            return active;
        } catch (IllegalAccessException e) {
            Logger.debug("WsPlayerSdk", "IllegalAccessException = " + e.getCause());
            return active;
        } catch (InvocationTargetException e) {
            Logger.debug("WsPlayerSdk", "InvocationTargetException = " + e.getCause());
            return active;
        }
    }
}
