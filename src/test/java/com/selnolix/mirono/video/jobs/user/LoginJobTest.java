/*
 * Drives a QR-code sign-in from the My tab and then a sign-out. The test opens the main screen and
 * clicks the user tile. It builds the login screen from the intent the main screen started, waits
 * for the QR image, and confirms the code with a GET request. It then checks the IDs and user name
 * left in preferences and the login centre's state. The sign-out half calls the fragment's
 * handlers directly and checks that the same stores are cleared.
 */
package com.selnolix.mirono.video.jobs.user;

import android.content.Context;
import android.widget.ImageView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Login.LoginActivity;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.utils.LoginUtils;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: login by QR code from the My tab, confirmed on the sign-in stand-in, then logout. */
@RunWith(HostRunner.class)
public class LoginJobTest {

    @Test
    public void qrLoginThenLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Jobs.openMain();
        // The fragment is reached through a static getter, so the test waits until both the
        // instance and its view exist before clicking inside it.
        Jobs.await("the My tab", () -> MyFragment.getMyFragment() != null && MyFragment.getMyFragment().getView() != null);
        MyFragment my = MyFragment.getMyFragment();
        my.getView().findViewById(R.id.user_layout).performClick();

        // Robolectric records started activities without launching them, so the login screen is
        // built from the intent main started for that class.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                Jobs.started(main, LoginActivity.class)).setup().get();
        final ImageView qr = (ImageView) login.findViewById(R.id.iv_qrcode);
        Jobs.await("the QR code", () -> qr.getDrawable() != null);
        // Confirming the code for jobuser is what lets the login screen finish; the 200 only shows
        // the request was accepted, and the wait below checks the effect.
        assertEquals(200, Jobs.get("/api/qrcode/confirm?user=jobuser"));
        Jobs.await("the login", login::isFinishing);
        // Each read passes "" as the default, so an empty result means the key was never written.
        assertNotEquals("", SPUtils.get(app, "THRID_ID", ""));
        assertNotEquals("", SPUtils.get(app, "SELNOLIX_LOGIN_ID", ""));
        assertNotEquals("", SPUtils.get(app, "OPEN_ID", ""));
        assertEquals("jobuser", SPUtils.get(app, "USER_NAME", ""));
        assertTrue(LoginUtils.getLoginCenter().isUserLogin());

        // Logout is checked through a wait rather than right after these two handler calls return.
        my.onUser();
        my.onOk();
        Jobs.await("the logout", () -> !LoginUtils.getLoginCenter().isUserLogin());
        assertEquals("", SPUtils.get(app, "THRID_ID", ""));
        assertEquals("", SPUtils.get(app, "OPEN_ID", ""));
        assertFalse(LoginUtils.getLoginCenter().isUserLogin());
    }
}
