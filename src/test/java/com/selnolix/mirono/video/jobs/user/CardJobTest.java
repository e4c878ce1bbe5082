package com.selnolix.mirono.video.jobs.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cylalor.tv.common.vuser.VUserManager;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.view.CardBoxActivity;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 16 and 15: the card box of a signed-in stand-in user (u1002 of stubs/data/account.json) lists the user's
 * cards; activating one gives its product, and the My tab's VIP status follows (GOODS_ID).
 */
@RunWith(HostRunner.class)
public class CardJobTest {

    @Test
    public void activatedCardMakesTheUserVip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Jobs.openMain();
        // the session the SDK and the app keep for a signed-in user
        app.getSharedPreferences("vuser", Context.MODE_PRIVATE).edit().putString("userid", "u1002")
                .putString("token", "token-u1002").commit();
        VUserManager.getInstance().init(app);
        SPUtils.put(app, "SELNOLIX_LOGIN_ID", "card-user");
        SPUtils.put(app, "THRID_ID", "card-user");
        SPUtils.put(app, "GOODS_ID", "-1");

        MyFragment.getMyFragment().getView().findViewById(R.id.carbox_layout).performClick();
        CardBoxActivity box = Robolectric.buildActivity(CardBoxActivity.class,
                Jobs.started(main, CardBoxActivity.class)).setup().get();
        final RecyclerView grid = (RecyclerView) box.findViewById(R.id.card_box_gridview);
        Jobs.await("the cards", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.card_btn).performClick();
        Jobs.await("the VIP status", () -> !"-1".equals(SPUtils.get(app, "GOODS_ID", "-1")));
        assertEquals("2001", SPUtils.get(app, "GOODS_ID", "-1"));
    }
}
