/*
 * Drives AccountManager's calls for favourites, play history, play checks, product sets and cards
 * against the local server. Most tests log in as a different user so that server-side state from
 * one test does not spill into another. login writes a user id and token into the "vuser"
 * preferences and runs VUserManager.init, and each account call after that is made as that user.
 * The last test points the server base-URL property at a handler that returns truncated JSON or
 * HTTP 500 and expects null.
 */
package com.mirono.epg.corelib.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cylalor.tv.common.vuser.VUserManager;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** AccountManager against the account stand-in (stubs/data/account.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {
    /**
     * Static, so a repeated run of the broken-reply test in the same JVM registers the /broken/
     * handler only once.
     */
    private static boolean brokenServer;
    private final AccountManager account = AccountManager.getInstance();

    @Before
    public void setUp() {
        StandInServer.start();
        // Every test starts from init("1") after the server is running.
        account.init("1");
    }

    /** The login that VUserManager restores at start. */
    private static void login(String userid) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the preferences synchronously, so VUserManager.init on the next line
        // reads the new user id and token.
        context.getSharedPreferences("vuser", Context.MODE_PRIVATE).edit().putString("userid", userid)
                .putString("token", "token-" + userid).commit();
        VUserManager.getInstance().init(context);
    }

    @Test
    public void favouritesAreAddedListedAndDeleted() {
        login("u5001");
        // Adds film 10002 as a favourite, with its title passed percent-encoded. getBaseInfoFull
        // then reports "1" while the favourite exists.
        assertEquals("0", account.getBaseInfo("10002", "1", "0", "1", "%E5%BD%B1%E7%89%87", "http://img/1.jpg", "7", null).getStatus());
        assertEquals("1", account.getBaseInfoFull("10002", "0", "1", "t", "i", null).getResultDesc());
        PlayFilmInfo list = account.getPlayFilm("", 1, 20, null);
        assertEquals("0", list.getStatus());
        assertEquals("1", list.getCounttotal());
        assertEquals("影片", list.getContentlist().get(0).getTitle());
        // queryBaseInfo removes the favourite again, after which getBaseInfoFull gives "0" and the
        // listing is empty.
        assertEquals("0", account.queryBaseInfo("10002", "1", "0", null).getStatus());
        assertEquals("0", account.getBaseInfoFull("10002", "0", "1", "t", "i", null).getResultDesc());
        assertTrue(account.getPlayFilm("", 1, 20, null).getContentlist().isEmpty());
    }

    @Test
    public void historyKeepsTheLastEpisodeOfEachFilm() {
        login("u5002");
        // Records two episodes of film 10001 (sid 1 at 100, then sid 2 at 120) and one of film
        // 10003 at 5.
        account.getBaseInfoDetailed("m1", "1", "10001", "s1", "0", "1", "a", "i", "3600", "100", "7", null);
        account.getBaseInfoDetailed("m2", "2", "10001", "s2", "0", "1", "a", "i", "3600", "120", "7", null);
        account.getBaseInfoDetailed("m9", "1", "10003", "s9", "0", "1", "b", "i", "3600", "5", "7", null);
        // Film 10001 keeps one entry, the later episode: sid "2" at playtime "120".
        Content last = account.getPlayFilmByIds("10001", null, 1, 1).getContentlist().get(0);
        assertEquals("2", last.getSid());
        assertEquals("120", last.getPlaytime());
        // Film 10003, recorded last, is listed first.
        assertEquals("10003", account.getPlayFilmList(1, 10, null).getContentlist().get(0).getAid());
        // Deleting film 10003 leaves one film in the history. The call with null after it clears
        // the rest.
        assertEquals("0", account.getBaseInfoByCode("10003", null, null, null).getStatus());
        assertEquals("1", account.getPlayFilmList(1, 10, null).getCounttotal());
        account.getBaseInfoByCode(null, null, null, null);
        assertTrue(account.getPlayFilmList(1, 10, null).getContentlist().isEmpty());
    }

    @Test
    public void playCheckIsTrialUntilAProductGrantsTheFilm() {
        login("u5003");
        // u5003 holds no product, so the film plays as a trial with fee "500" and order "0".
        PlayCheckInfo trial = account.checkPlay("10002", "1", "1", "s1", "1", "7", "m1");
        assertEquals("0", trial.getStatus());
        assertEquals("500", trial.getProductInfo().getFee());
        assertEquals("0", trial.getProductInfo().getOrder());
        // u1001 holds a product that grants film 10002 but not film 10003.
        login("u1001");
        assertEquals("1", account.checkPlay("10002", "1", "1", "s1", "1", "7", "m1").getProductInfo().getOrder());
        assertEquals("0", account.checkPlay("10003", "1", "1", "s1", "1", "7", "m1").getProductInfo().getOrder());
    }

    @Test
    public void productsListTopGroupsThenAGroupsProducts() {
        // Product set "0" lists the top groups. The first group has ptype "200", and asking for
        // its pid gives that group's two products.
        ProductSetInfo top = account.getProductSetById("0");
        assertEquals("0", top.getStatus());
        FilmProduct vip = top.getProductSet().getFilmproduct().get(0);
        assertEquals("200", vip.getPtype());
        assertEquals(2, account.getProductSetById(vip.getPid()).getProductSet().getFilmproduct().size());
    }

    @Test
    public void cardActivationGivesItsProductOnce() {
        login("u1002");
        // u1002 has two cards and no orders before activation.
        CardListInfo cards = account.getAllCards("com.selnolix.mirono.video");
        assertEquals("2", cards.getTotalcount());
        UserProductInfo before = account.getUserProduct(1, 200);
        assertEquals("0", before.getOrderlist().getCount());
        // Activating card C20001 grants product 2001. The order then shows service status "2",
        // film 10002 becomes ordered, and the order history lists pid 2001.
        AuthInfo activated = account.getAuthInfo("C20001", "com.selnolix.mirono.video");
        assertEquals("0", activated.getStatus());
        assertEquals("2001", activated.getPid());
        assertEquals("2", account.getUserProduct(1, 200).getOrderlist().getOrderlist().get(0).getServicestatus());
        assertEquals("1", account.checkPlay("10002", "1", "1", "s1", "1", "7", "m1").getProductInfo().getOrder());
        OrderHistoryInfo orders = account.getOrderHistory(1, 200);
        assertEquals("2001", orders.getRevenueinfoList().getRevenueinfo().get(0).getPid());
        // Activating the same card a second time gives status "2" instead of granting it again,
        // and one card is left in the paged list.
        assertEquals("2", account.getAuthInfo("C20001", "com.selnolix.mirono.video").getStatus());
        assertEquals(1, account.getCardListPaged(1, 10, 0).getCards().size());
    }

    @Test
    public void malformedReplyAndHttpErrorReturnNull() {
        StandInServer server = StandInServer.start();
        if (!brokenServer) {
            brokenServer = true;
            // Paths ending in /collect/list get status 200 with a JSON body cut off mid-object;
            // every other path gets 500, where -1 means no response body.
            server.handle("/broken/", ex -> {
                byte[] body = "{\"result\":\"0\",\"contentlist\":[{\"aid\":".getBytes(StandardCharsets.UTF_8);
                boolean list = ex.getRequestURI().getPath().endsWith("/collect/list");
                ex.sendResponseHeaders(list ? 200 : 500, list ? body.length : -1);
                if (list) {
                    ex.getResponseBody().write(body);
                }
                ex.close();
            });
        }
        // Points the base URL at /broken for these two calls only; the finally block restores it
        // so that later tests reach the normal handlers.
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl() + "/broken");
        try {
            assertNull(account.getPlayFilm("", 1, 20, null));
            assertNull(account.checkPlay("10002", "1", "1", "s1", "1", "7", "m1"));
        } finally {
            System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        }
    }
}
