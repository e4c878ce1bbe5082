package com.selnolix.mirono.video.jobs.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Order.view.OrderVipActivity;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.tvpay.pay.PayActivity;
import com.vo.sdk.VPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AccountStandIn;
import standin.PayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: buying the VIP package from the player's buy screen. The billing stand-in leaves the order unpaid, and the
 * paid film stays in trial; once the test itself marks the order paid, the pay screen's ret_code finishes the
 * purchase and the next play check plays the film in full.
 */
@RunWith(HostRunner.class)
public class PayJobTest {
    private static final String PAID_FILM = "10002";

    @Test
    public void unpaidKeepsTrialAndPaidPlaysInFull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Jobs.openMain();
        Jobs.login("buyer");
        final OrderVipActivity vip = Robolectric.buildActivity(OrderVipActivity.class, new Intent(app, OrderVipActivity.class)
                .putExtra(OrderVipActivity.EXTRA_STRING_VIP_SOURCE, "播放页")
                .putExtra(OrderVipActivity.EXTRA_VIDEO_CORNER, 1)).setup().get();
        final View item = vip.findViewById(R.id.order_vip_product_item1);
        Jobs.await("the packages", () -> ((TextView) item.findViewById(R.id.title)).getText().length() > 0);

        pay(vip, item, false);
        assertFalse(vip.isFinishing());
        assertEquals("0", order());

        pay(vip, item, true);
        assertTrue(vip.isFinishing());
        assertEquals("2001", SPUtils.get(app, "GOODS_ID", "-1"));
        assertEquals("1", order());
    }

    /** Picks the package, goes through the pay screen and hands its result back; paid only by the test's own mark. */
    private static void pay(final OrderVipActivity vip, View item, boolean markPaid) throws Exception {
        Jobs.await("the item to take clicks", item::isEnabled);
        item.performClick();
        final ShadowActivity.IntentForResult[] pays = new ShadowActivity.IntentForResult[1];
        final List<Intent> others = new ArrayList<>();
        Jobs.await("the pay screen", () -> {
            for (ShadowActivity.IntentForResult next; pays[0] == null
                    && (next = shadowOf(vip).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == 0) {
                    pays[0] = next;
                } else {
                    others.add(next.intent);
                }
            }
            return pays[0] != null;
        });
        ShadowActivity.IntentForResult started = pays[0];
        assertEquals(others.toString(), PayActivity.class.getName(), started.intent.getComponent().getClassName());
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        Matcher order = Pattern.compile("\"cp_order_id\"\\s*:\\s*\"([^\"]+)\"")
                .matcher(started.intent.getStringExtra("com.selnolix.tvpay.OrderInfo"));
        assertTrue(order.find());
        String orderId = order.group(1);
        Jobs.await("the pay page", () -> {
            ViewGroup frame = (ViewGroup) pay.findViewById(com.selnolix.tvpay.R.id.tvpay_pay_frame);
            return frame.getChildCount() > 0 && shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl() != null;
        });
        if (markPaid) { // the user pays the order the pay page shows
            PayStandIn.markPaid(orderId);
            AccountStandIn.markPaid(orderId);
        }
        pay.onBackPressed();
        Jobs.await("the pay screen to close", pay::isFinishing);
        shadowOf(vip).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** The play check the player runs before playing: order "1" plays in full, "0" is the trial. */
    private static String order() {
        return VPlay.GetInstance().getPlayInfo(PAID_FILM, "1", "1", "1", "1", "7", "1").getProductInfo().getOrder();
    }
}
