/*
 * Groups the two callback interfaces the presenter uses to report password-login errors and QR
 * code results.
 */
package com.selnolix.logincenter.launch.login;

import android.graphics.Bitmap;

public class LoginViewCallbacks {
    public interface LoginErrorListener {
        void ShowErrorMsg(String sMsg);

        void dismissProgress();
    }

    public interface TwoDimenCodeListener {
        void showTwoDimenCode(Bitmap bitmap, boolean isTrue);
    }
}
