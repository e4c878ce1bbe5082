/*
 * Runs LoginCenter end to end under Robolectric against the HTTP server that StandInServer starts.
 * Each test begins logged out with a new LoginCenter, and Answer waits on the main looper for each
 * callback. The tests cover a QR code login in which Answer.phone plays the scanning phone, the
 * silent refresh of a bad access token, and init keeping a stored session while offline but
 * dropping it once the server rejects it. The last test checks that error answers without a JSON
 * body come back from NetRequests as results.
 */
package com.selnolix.logincenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.launch.data.UserInfo;
import com.selnolix.logincenter.net.NetRequests;
import com.selnolix.logincenter.storage.TokenStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginCenterTest {
    /**
     * Base URL of the server started in setUp; the last test writes it back into the standin.url
     * property after pointing that property elsewhere.
     */
    private String standIn;
    private Application app;
    private LoginCenter center;

    @Before
    public void setUp() {
        standIn = StandInServer.start().baseUrl();
        app = RuntimeEnvironment.getApplication();
        // A token left by an earlier test would make isUserLogin true, so every test starts with
        // the store empty.
        TokenStore.getInstance(app).clearAccessToken();
        center = new LoginCenter(app);
    }

    @Test
    public void qrCodeLogin_scanConfirmUserInfoLogout() throws Exception {
        Answer<Boolean> init = new Answer<>();
        center.init("YOUR_APP_ID", "YOUR_APP_SECRET", init);
        assertTrue(init.await(1));
        assertFalse(center.isUserLogin());

        Answer<String> qrCode = new Answer<>();
        center.getLoginQRCodeUrl(qrCode);
        String uri = qrCode.await(1);
        Answer<String> login = new Answer<>();
        center.setUserLoginListener(login);

        // Fetching the QR URI counts as the scan: the listener's first Msg has code 1 and the user
        // is not yet logged in; only the confirm call below turns it into code 2 and a login.
        assertEquals(200, Answer.phone(uri));
        assertEquals(1, new Gson().fromJson(login.await(1), Msg.class).getCode());
        assertFalse(center.isUserLogin());
        assertEquals(200, Answer.phone(standIn + "/api/qrcode/confirm?user=alice"));
        assertEquals(2, new Gson().fromJson(login.await(2), Msg.class).getCode());
        assertTrue(center.isUserLogin());

        Answer<UserInfo> info = new Answer<>();
        center.getUserInfo(info);
        // await(1) returns the first recorded answer, so the second call returns at once with the
        // same UserInfo.
        assertEquals("alice", info.await(1).getNickname());
        assertNotNull(info.await(1).getOpenId());

        Answer<String> logout = new Answer<>();
        center.logout(logout);
        // A successful logout reports Msg code 0.
        assertEquals(0, new Gson().fromJson(logout.await(1), Msg.class).getCode());
        assertFalse(center.isUserLogin());
    }

    @Test
    public void expiredAccessToken_isRefreshedOnUse() throws Exception {
        // A real token pair from the server; the Gson round trip below copies it so that changing
        // stale leaves issued untouched.
        AccessToken issued = new Gson().fromJson(passwordLogin("13800000000", "secret1"), AccessToken.class);
        AccessToken stale = new Gson().fromJson(new Gson().toJson(issued), AccessToken.class);
        // Only the access token is spoiled; the refresh token still works, so getUserInfo can
        // succeed only by refreshing.
        stale.setAccessToken("no-longer-valid");
        TokenStore.getInstance(app).saveAccessToken(stale);

        Answer<UserInfo> info = new Answer<>();
        center.getUserInfo(info);
        assertEquals("13800000000", info.await(1).getNickname());
        AccessToken now = TokenStore.getInstance(app).getAccessToken();
        assertNotEquals("no-longer-valid", now.getAccessToken());
        // The refresh also hands out a new refresh token, so the stored one differs from the
        // issued one.
        assertNotEquals(issued.getRefreshToken(), now.getRefreshToken());
    }

    @Test
    public void init_dropsASessionTheServerRejects_keepsItWhileOffline() {
        AccessToken unknown = new AccessToken();
        unknown.setAccessToken("unknown");
        unknown.setRefreshToken("unknown");
        unknown.setTokenType("Bearer");
        unknown.setExpiresIn(7200);
        TokenStore.getInstance(app).saveAccessToken(unknown);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the device looks offline; the old info is kept so that it can be
        // put back.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer<Boolean> offline = new Answer<>();
        center.init("YOUR_APP_ID", "YOUR_APP_SECRET", offline);
        assertFalse(offline.await(1));
        // Offline, init fails with "-1002" but keeps the stored session logged in.
        assertEquals("-1002", offline.errors.get(0));
        assertTrue(center.isUserLogin());

        shadowOf(cm).setActiveNetworkInfo(network);
        Answer<Boolean> online = new Answer<>();
        center.init("YOUR_APP_ID", "YOUR_APP_SECRET", online);
        // Online, init checks the token, the server rejects it and the session is dropped.
        assertTrue(online.await(1));
        assertFalse(center.isUserLogin());
    }

    @Test
    public void errorAnswersWithoutJson_andA401OnTheRefresh_comeBackAsResults() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Port 0 picks a free port; /api/reset gets 400 and every other path gets 401, each
            // with no body (-1).
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/api/reset") ? 400 : 401, -1);
            ex.close();
        });
        server.start();
        // The checks below expect this server's 400 and 401, so the requests must follow this
        // property.
        System.setProperty("standin.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AccessToken token = new AccessToken();
            token.setAccessToken("expired");
            token.setRefreshToken("expired");
            TokenStore.getInstance(app).saveAccessToken(token);
            NetRequests net = NetRequests.getInstance(app);
            NetResult reset = net.post("https://account.vendor.example/api/reset", "{}");
            assertEquals(400, reset.getHttpCode());
            // With no JSON body to read, the business code falls back to -1000.
            assertEquals(-1000, reset.getBusinessCode());
            assertEquals(401, net.post("https://account.vendor.example/api/info", "{}").getHttpCode());
        } finally {
            // Written back in finally so that a failed check cannot leave later tests aimed at a
            // stopped server.
            System.setProperty("standin.url", standIn);
            server.stop(0);
        }
    }

    private String passwordLogin(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn + "/oauth2/access_token").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"grant_type\":\"password\",\"username\":\"" + user + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The delimiter "\\A" matches only at the start of input, so next() returns the whole
            // body as one token.
            return in.useDelimiter("\\A").next();
        }
    }
}
