/*
 * Hands out one shared LoginCenter built with the application context. The holder class creates it
 * lazily on the first call, and the class loader makes that step thread-safe.
 */
package com.selnolix.mirono.video.utils;

import com.selnolix.logincenter.LoginCenter;
import com.selnolix.mirono.video.app.VideoApplication;

public class LoginUtils {

    public static LoginCenter getLoginCenter(){
        return Holder.loginCenter;
    }

    private static class Holder{
        private static LoginCenter loginCenter = new LoginCenter(VideoApplication.mContext);
    }
}
