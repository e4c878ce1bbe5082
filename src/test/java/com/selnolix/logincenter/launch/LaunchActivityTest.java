/*
 * Builds LaunchActivity under Robolectric, with StandInServer running and the app's credentials
 * saved before the activity is created, and checks what its views show. Because answers arrive on
 * the main looper, each test polls with Answer.idle for up to 300 rounds until the awaited view
 * state appears, then asserts on it. The three tests cover the opening QR code view, the register
 * step retrying after a refused code, and both register steps failing while the account service is
 * unreachable. Every test destroys its controller at the end.
 */
package com.selnolix.logincenter.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.logincenter.Answer;
import com.selnolix.logincenter.R;
import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.launch.register.RegisterFirstView;
import com.selnolix.logincenter.launch.register.RegisterSecondView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchActivityTest {

    @Test
    public void opensOnTheQrCodeView_withTheCodeFromTheAccountService() {
        StandInServer.start();
        BusinessConstant.save(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_SECRET");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        View codeLayout = null;
        // The layout may not be inflated yet, so it is looked up again on each round until it
        // exists and is visible.
        for (int i = 0; i < 300 && (codeLayout == null || codeLayout.getVisibility() != View.VISIBLE); i++) {
            Answer.idle();
            codeLayout = activity.findViewById(R.id.twodimen_code_layout);
        }
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.root);
        // The root holds just the QR code view and no other screen.
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, codeLayout.getVisibility());
        // A drawable on the image view shows the QR code was built from the service's answer.
        assertNotNull(((ImageView) activity.findViewById(R.id.twodimen_code)).getDrawable());
        controller.destroy();
    }

    @Test
    public void register_afterAWrongCode_aCorrectedCodeCanBeSent() {
        StandInServer.start();
        BusinessConstant.save(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_SECRET");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // The navigator is a singleton shared with the activity; the idle lets the switch to the
        // first register step take effect.
        ViewNavigator.getInstance().show(RegisterFirstView.class);
        Answer.idle();
        ((EditText) activity.findViewById(R.id.phonenumber_edit)).setText("13900000001");
        EditText code = (EditText) activity.findViewById(R.id.verification_code);
        code.setText("00000");
        View next = activity.findViewById(R.id.next_step);
        View codeError = activity.findViewById(R.id.code_error);
        // The server refuses this code, which the visible code_error below confirms.
        next.performClick();
        for (int i = 0; i < 300 && codeError.getVisibility() != View.VISIBLE; i++) {
            Answer.idle();
        }
        assertEquals(View.VISIBLE, codeError.getVisibility());
        code.setText("12345");
        // Editing the code after the error must leave next_step enabled so the corrected code can
        // be sent.
        assertTrue(next.isEnabled());
        controller.destroy();
    }

    @Test
    public void register_withTheAccountServiceUnreachable_bothStepsShowTheFailure() throws IOException {
        String standIn = StandInServer.start().baseUrl();
        BusinessConstant.save(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_SECRET");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // Starting and then stopping the server yields a loopback port that nothing listens on, so
        // connections to it are refused.
        HttpServer closed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        closed.start();
        closed.stop(0);
        System.setProperty(StandInServer.URL_PROPERTY, "http://127.0.0.1:" + closed.getAddress().getPort());
        try {
            ViewNavigator.getInstance().show(RegisterFirstView.class);
            Answer.idle();
            ((EditText) activity.findViewById(R.id.phonenumber_edit)).setText("13900000001");
            ((EditText) activity.findViewById(R.id.verification_code)).setText("12345");
            View codeError = activity.findViewById(R.id.code_error);
            activity.findViewById(R.id.next_step).performClick();
            for (int i = 0; i < 300 && codeError.getVisibility() != View.VISIBLE; i++) {
                Answer.idle();
            }
            assertEquals(View.VISIBLE, codeError.getVisibility());

            ViewNavigator.getInstance().show(RegisterSecondView.class);
            Answer.idle();
            ((EditText) activity.findViewById(R.id.password_edit)).setText("secret1");
            View finish = activity.findViewById(R.id.finish);
            finish.performClick();
            // The button is disabled while the request is in flight and enabled again once the
            // failure comes back, which the loop waits for.
            assertFalse(finish.isEnabled());
            for (int i = 0; i < 300 && !finish.isEnabled(); i++) {
                Answer.idle();
            }
            assertTrue(finish.isEnabled());
            // The failure is shown as the module's system_error text.
            assertEquals(activity.getString(R.string.system_error),
                    ((TextView) activity.findViewById(R.id.password_error)).getText().toString());
        } finally {
            // Restored in finally so that a failed check does not leave the property aimed at the
            // closed port.
            System.setProperty(StandInServer.URL_PROPERTY, standIn);
            controller.destroy();
        }
    }
}
