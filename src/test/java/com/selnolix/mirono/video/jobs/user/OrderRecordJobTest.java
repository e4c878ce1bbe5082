/*
 * Checks that the order records screen, opened from the My tab, lists the orders of a user the
 * test puts in place. The test writes a user id and token into the vuser preferences and
 * re-initialises VUserManager after the write. It also sets THRID_ID before clicking the records
 * tile. It then builds the records activity from the intent the main screen started, waits for the
 * list to fill, and reads the name, price and state of the first row.
 */
package com.selnolix.mirono.video.jobs.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cylalor.tv.common.vuser.VUserManager;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.view.OrderRecordingActivity;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 14: the order records tile of the My tab lists a signed-in stand-in user's orders (u1001 owns product 2001). */
@RunWith(HostRunner.class)
public class OrderRecordJobTest {

    @Test
    public void recordsTileListsTheUsersOrders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Jobs.openMain();
        // commit writes synchronously, so the values are already stored when VUserManager.init
        // runs on the next line.
        app.getSharedPreferences("vuser", Context.MODE_PRIVATE).edit().putString("userid", "u1001")
                .putString("token", "token-u1001").commit();
        VUserManager.getInstance().init(app);
        SPUtils.put(app, "THRID_ID", "record-user");

        // The click only records a started intent; the activity itself is built on the next line
        // from that intent.
        MyFragment.getMyFragment().getView().findViewById(R.id.record_layout).performClick();
        OrderRecordingActivity records = Robolectric.buildActivity(OrderRecordingActivity.class,
                Jobs.started(main, OrderRecordingActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.lv_order_recording);
        // The list has no rows until the order reply is bound, so the test polls for a first child
        // instead of reading at once.
        Jobs.await("the records", () -> list.getChildCount() > 0);
        TextView row = (TextView) list.getChildAt(0).findViewById(R.id.service_name);
        assertEquals("VIP包月", row.getText().toString());
        assertEquals("¥25.00", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals("有效", ((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString());
    }
}
