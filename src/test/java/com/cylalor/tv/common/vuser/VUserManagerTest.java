/*
 * Walks VUserManager through a third-party login after play authorization. An empty token is
 * refused with result "1". "token-a" is accepted with result "0" and becomes the current user. A
 * second init keeps that login and its token. loadUser drops it and goes back to user "10086001".
 * Each assertion depends on the state left by the call before it, so the order of calls matters.
 */
package com.cylalor.tv.common.vuser;

import android.app.Application;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.LevelUserBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account login as the SDK runs it: play authorization, then a third-party login, kept and dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VUserManagerTest {

    @Test
    public void loginIsKeptUntilLoadUser() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AdRequester.getInstance().init(new LevelUserBase(), app, false);
        assertTrue(AdRequester.getInstance().startAuth());
        VUserManager users = VUserManager.getInstance();
        users.init(app);
        // Before any login, init gives this user id.
        assertEquals("10086001", users.getUser().getUserid());

        // refused: no account token
        VUserResult refused = users.thirdLogin(1, "", "key", app.getPackageName(), "1");
        assertEquals("1", refused.getResult());
        assertFalse(users.isLogin());

        VUserResult result = users.thirdLogin(1, "token-a", "key", app.getPackageName(), "1");
        assertEquals("0", result.getResult());
        String userid = result.getUser().getUserid();
        assertTrue(users.isLogin());
        assertEquals(userid, users.getUser().getUserid());

        // Calling init again must restore the third-party login and its token rather than reset
        // them.
        users.init(app);
        assertEquals(userid, users.getUser().getUserid());
        assertEquals("token-a", users.getToken());

        // loadUser ends the third-party login, and the user goes back to the one seen before
        // login.
        users.loadUser(app);
        assertFalse(users.isLogin());
        assertEquals("10086001", users.getUser().getUserid());
    }
}
