package com.selnolix.mirono.video.jobs.entry;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.selnolix.mirono.video.widget.dialog.ErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: report rows reach the log stand-in; ErrorUtils shows the error-code server's text or its own. */
@RunWith(HostRunner.class)
public class ReportsErrorsJobTest {

    @Test
    public void aPageClickReachesTheLog() throws Exception {
        Entry.sdkStarted();
        // The logged row must carry the fourth argument as focus_id and the third as video_name.
        ReportUtils.sendPageClickReport("page", "module", "山路", "focus-7", "click", "-1");
        Entry.await("the page click row", () -> Entry.logged("xiaok_page_click", "focus_id", "focus-7", "video_name", "山路"));
    }

    @Test
    public void anErrorShowsTheServersTextElseTheLocalOneElseTheDefault() throws Exception {
        Entry.sdkStarted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // in the stand-in's code table
        ErrorUtils.getInstance().showErrorDialog(activity, "0101200001");
        confirm("网络连接失败，请检查网络设置。", "错误码：0101200001");
        // only in the app's own table
        ErrorUtils.getInstance().showErrorDialog(activity, "0194100011");
        // A code found only in the app's own table shows the bare code as the content.
        confirm("播放历史更新失败，请稍后重试。", "0194100011");
        // in neither
        ErrorUtils.getInstance().showErrorDialog(activity, "0999999999", null, null);
        confirm("未知错误", "0999999999");
        // The unknown code also writes an error row whose error_mean is the default text.
        Entry.await("the error row", () -> Entry.logged("xiaok_mirono_error", "error_code", "0999999999", "error_mean", "未知错误"));
    }

    @Test
    public void anErrorDialogLeftOnAClosedScreenHoldsBackNoLaterOne() throws Exception {
        Entry.sdkStarted();
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        ErrorUtils.getInstance().showErrorDialog(closed.get(), "0194100011");
        Entry.await("the first screen's dialog", () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog left = ShadowDialog.getLatestDialog();
        // The first dialog is never answered, and the next screen's dialog must still appear.
        closed.pause().stop().destroy(); // its dialog never answered
        ErrorUtils.getInstance().showErrorDialog(Robolectric.buildActivity(Activity.class).setup().get(), "0101200001");
        // The wait is for a different dialog object, so the one left on the closed screen cannot
        // satisfy it.
        Entry.await("the next screen's dialog", () -> ShadowDialog.getLatestDialog() != left);
        confirm("网络连接失败，请检查网络设置。", "错误码：0101200001");
    }

    /** Waits for the error dialog, checks its texts and presses its button. */
    private static void confirm(String message, String code) throws Exception {
        // isShowing is checked as well, because the latest dialog can be one that an earlier
        // confirm already closed.
        Entry.await("the error dialog: " + message, () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(code, ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(!dialog.isShowing());
    }
}
