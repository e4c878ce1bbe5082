/*
 * Checks that the main screen shows an update prompt on start and finishes when that prompt is
 * declined.
 */
package com.selnolix.mirono.video.jobs.user;

import android.app.Dialog;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.widget.dialog.UpdateTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Job 19: the upgrade stand-in offers a newer forced version; the main screen prompts, and a decline closes it. */
@RunWith(HostRunner.class)
public class UpgradeJobTest {

    @Test
    public void declinedForcedUpgradeClosesTheScreen() throws Exception {
        final MainActivity main = Jobs.openMain();
        // The prompt appears some time after the main screen opens, so the test waits until the
        // latest dialog is an UpdateTipDialog.
        Jobs.await("the upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof UpdateTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.negativeButton).performClick();
        // The finish is asserted right after the click, with no wait, so the decline must finish
        // the screen synchronously.
        assertTrue(main.isFinishing());
    }
}
