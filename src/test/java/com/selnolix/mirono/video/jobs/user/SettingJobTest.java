/*
 * Checks that turning off the skip-opening choice on the settings screen reaches the player. The
 * test opens settings through the intent the main screen started and clicks the not-skip option.
 * It checks that SKIP_HEAD now holds 2, then builds a player for film 10001 and checks that its
 * skip_head box starts unchecked.
 */
package com.selnolix.mirono.video.jobs.user;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.fragment.My.MyFragment;
import com.selnolix.mirono.video.module.Main.fragment.My.view.SettingActivity;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 17: a choice made on the settings screen is saved and read by the player when it opens. */
@RunWith(HostRunner.class)
public class SettingJobTest {

    @Test
    public void skipHeadOffIsReadByThePlayer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Jobs.openMain();
        MyFragment.getMyFragment().getView().findViewById(R.id.setting_layout).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                Jobs.started(main, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.not_skip_title).performClick();
        // The default 1 differs from the expected 2, so a missing key fails here instead of
        // passing by accident.
        assertEquals(2, SPUtils.get(app, "SKIP_HEAD", 1));

        // The player is built only after the click, so the state of its checkbox can come only
        // from the value saved above.
        SelnolixPlayerActivity player = Robolectric.buildActivity(SelnolixPlayerActivity.class,
                new Intent(app, SelnolixPlayerActivity.class).putExtra(SelnolixPlayerActivity.EXTRA_AID, 10001)).setup().get();
        assertFalse(((CheckBox) player.findViewById(R.id.skip_head)).isChecked());
    }
}
