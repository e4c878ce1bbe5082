/*
 * Runs a pay order end to end. order() builds a SelnolixPayOrderBuilder and signs the same twelve
 * fields with Signature.doSign, keyed by the upper-cased MD5 of a key. openPayScreen calls
 * KKPayClient.pay and builds the PayActivity it started for result. leave() presses Back on that
 * screen, and result() turns the screen's result code and intent into a short text through an
 * anonymous KKPayResult. StandInServer is started once for the class, and PayStandIn.markPaid
 * marks one order as paid. The three tests cover an unpaid order, a paid order, and an order
 * signed with a different key.
 */
package com.selnolix.tvpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.pay.PayActivity;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.PayStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay job as the app runs it: sign the order, KKPayClient.pay, the pay screen against the pay stand-in, the result back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KKPayClientTest {

    /**
     * Key used to sign the orders in the first two tests; badSignatureIsRefused signs with a
     * different string instead.
     */
    private static final String COMM_KEY = "YOUR_PAY_RT_COMM_KEY";

    @BeforeClass
    public static void startStandIn() {
        StandInServer.start();
    }

    /** Builds and signs the order the way OrderVipActivity does. */
    private static SelnolixPayOrderBuilder order(String orderId, String commKey) throws Exception {
        SelnolixPayOrderBuilder builder = new SelnolixPayOrderBuilder()
                .setCpId("YOUR_PAY_CP_ID").setAppId("YOUR_PAY_APP_ID").setGoodsId("vip30").setGoodsName("VIP 月卡")
                .setCpOrderId(orderId).setPrice("19.9").setPayAmount(1).setUseSelnolixUserSys("1")
                .setAppUserId("u1").setDistributionChannels("1").setCpPrivateInfo("Selnolix")
                .setNotifyUrl("http://127.0.0.1/notify");
        // Each entry mirrors one builder setter under its field name; pay_amount is given here as
        // the string "1" for the builder's int 1.
        Map<String, String> data = new HashMap<>();
        data.put("cp_id", "YOUR_PAY_CP_ID");
        data.put("app_id", "YOUR_PAY_APP_ID");
        data.put("goods_id", "vip30");
        data.put("goods_name", "VIP 月卡");
        data.put("cp_order_id", orderId);
        data.put("price", "19.9");
        data.put("pay_amount", "1");
        data.put("use_selnolix_user_sys", "1");
        data.put("app_user_id", "u1");
        data.put("distribution_channels", "1");
        data.put("cp_private_info", "Selnolix");
        data.put("notify_url", "http://127.0.0.1/notify");
        // The signing key is the MD5 of commKey in upper case, not commKey itself.
        builder.setSign(Signature.doSign(data, MD5Util.MD5Encode(commKey).toUpperCase(), "UTF-8"));
        return builder;
    }

    /** The pay screen KKPayClient.pay starts for the caller, on request code 0. */
    private static PayActivity openPayScreen(Activity caller, SelnolixPayOrderBuilder order) throws Exception {
        new KKPayClient(caller).pay(caller, order);
        // pay() is expected to start PayActivity for result with request code 0, and result()
        // later passes that same 0 to KKPayResult.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(0, started.requestCode);
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds PayActivity from the intent itself.
        return Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
    }

    private static WebView page(PayActivity pay) {
        // The WebView is taken as the first child of the tvpay_pay_frame container.
        ViewGroup frame = pay.findViewById(R.id.tvpay_pay_frame);
        return (WebView) frame.getChildAt(0);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Tries up to 500 times, 10 ms apart, idling the main looper each round, so it gives up
        // after about five seconds at the least. It then checks once more, so a timeout fails
        // through the assert.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Leaves the pay screen with Back and hands its result to the caller as KKPayResult reads it. */
    private static String leave(Activity caller, final PayActivity pay) throws Exception {
        // Waits until the WebView has been asked to load a URL before pressing Back.
        await(() -> shadowOf(page(pay)).getLastLoadedUrl() != null);
        pay.onBackPressed();
        await(pay::isFinishing);
        return result(caller, pay);
    }

    private static String result(Activity caller, PayActivity pay) {
        Intent data = shadowOf(pay).getResultIntent();
        final String[] outcome = new String[1];
        // The constructor gets request code 0 plus the screen's result code and data, and the test
        // relies on it calling one of the three callbacks at once. The one-element array lets the
        // anonymous class write its answer back; outcome stays null if no callback runs.
        new KKPayClient.KKPayResult(0, shadowOf(pay).getResultCode(), data) {
            public void onPaySucceed(String code, String msg) { outcome[0] = "paid " + code; }
            public void onPayFailure(String code, String msg) { outcome[0] = "failed " + code; }
            public void onPayCancel(String code, String msg) { outcome[0] = "cancelled " + code; }
        };
        return outcome[0];
    }

    @Test
    public void unpaidOrderComesBackUnpaid() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PayActivity pay = openPayScreen(caller, order("o-unpaid", COMM_KEY));
        // An unpaid order left with Back counts as a failure rather than a cancel, and the
        // screen's result code is RESULT_CANCELED.
        assertEquals("failed 265014", leave(caller, pay));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void orderMarkedPaidComesBackPaid() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PayActivity pay = openPayScreen(caller, order("o-paid", COMM_KEY));
        // The order is marked paid between the page load and Back; leave() waits for the load
        // again, which has already happened by then.
        await(() -> shadowOf(page(pay)).getLastLoadedUrl() != null);
        PayStandIn.markPaid("o-paid");
        assertEquals("paid 0", leave(caller, pay));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PayActivity pay = openPayScreen(caller, order("o-badsign", "NOT_THE_COMM_KEY"));
        // With a wrong sign the screen finishes on its own, without Back, and its page never loads
        // a URL.
        await(pay::isFinishing);
        assertEquals("failed 265003", result(caller, pay));
        assertEquals(null, shadowOf(page(pay)).getLastLoadedUrl());
    }
}
