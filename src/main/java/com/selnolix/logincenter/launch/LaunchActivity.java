/*
 * Hosts the login flow in one Activity that hands its root layout to the ViewNavigator singleton
 * and opens ChooseLoginWayView as the first screen. Key presses go to the navigator first, and
 * only keys it does not consume reach the default Activity handling. The navigator must be created
 * with this Activity before any getInstance() call, and it is released, together with the QR login
 * presenter, when the Activity is destroyed.
 */
package com.selnolix.logincenter.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.selnolix.logincenter.R;
import com.selnolix.logincenter.launch.login.ChooseLoginWayView;
import com.selnolix.logincenter.launch.login.QrLoginPresenter;

public class LaunchActivity extends Activity {
    private ViewGroup rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the singleton with this Activity; the no-argument getInstance below throws until
        // this has run.
        ViewNavigator.getInstance(LaunchActivity.this);
        setContentView(R.layout.activity_launch);
        rootView = (ViewGroup) findViewById(R.id.root);
        // The container must be set before show, because views are built with it and placed into
        // it.
        ViewNavigator.getInstance().setContainer(rootView);
        ViewNavigator.getInstance().show(ChooseLoginWayView.class);
        // Posted to the main handler, so the background is set in a later main-loop message rather
        // than during onCreate.
        UiUtil.post(new Runnable() {
            @Override
            public void run() {
                rootView.setBackgroundResource(R.drawable.main_bg);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        rootView = (ViewGroup) findViewById(R.id.root);
        // setContainer also clears the navigator's current view, back stack and cache, so screens
        // are rebuilt on the next show.
        ViewNavigator.getInstance().setContainer(rootView);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An exception from the navigator or a screen is printed and the key then falls through to
        // the default handling.
        try {
            if (ViewNavigator.getInstance().dispatchKey(keyCode,event)) {
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release nulls the singleton, so getInstance() throws until getInstance(Activity) runs
        // again.
        ViewNavigator.getInstance().release();
        QrLoginPresenter.getInstance(LaunchActivity.this).clearInstance();
        System.gc();
    }
}
