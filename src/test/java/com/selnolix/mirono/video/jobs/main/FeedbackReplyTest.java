/*
 * Stores a feedback record through Bmob with a given status, keeping its id under FEEDBACK_ID,
 * then starts the main screen. A handled status must bring up the reply dialog, with its text, and
 * leave the stored id empty. An unhandled one must show no reply once the screen is ready and the
 * check has had time to run.
 */
package com.selnolix.mirono.video.jobs.main;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.VideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.AutoFeedback.Feedback;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static com.selnolix.mirono.video.jobs.main.MainJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen checks the user's last feedback (Bmob): once it is handled, its reply shows once after start. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class FeedbackReplyTest {
    @Before
    public void setUp() {
        // Each test first sets up the device through MainJobs.device.
        device();
    }

    /** The user's feedback with that status, stored through Bmob as the feedback screen stores it, its id kept. */
    private static void feedback(String status) throws Exception {
        Feedback feedback = new Feedback();
        feedback.setStatus(status);
        // The save is asynchronous, so the id is stored only in its callback, and the await below
        // waits until it is there.
        feedback.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
                SPUtils.put(VideoApplication.mContext, "FEEDBACK_ID", id);
            }
        });
        await("the feedback stored", () -> !"".equals(SPUtils.get(VideoApplication.mContext, "FEEDBACK_ID", "")));
    }

    /** The reply dialog showing (over the upgrade prompt of the default data), or null. */
    private static Dialog reply() {
        // All shown dialogs are scanned, not just the latest, because the upgrade prompt of the
        // default data is also on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.title);
            // A dialog counts as the reply only while it is showing and its title is the reply
            // title.
            if (dialog.isShowing() && title != null && "反馈回复".equals(title.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aHandledFeedbackShowsItsReplyAfterStart() throws Exception {
        feedback("处理完成");
        startMain();
        await("the reply", () -> reply() != null);
        assertEquals("您反馈的问题小K已经处理", ((TextView) reply().findViewById(R.id.dialog_content)).getText().toString());
        // The key must hold an empty string after the reply. The default x makes a key that is
        // absent fail this check too.
        assertEquals("", SPUtils.get(VideoApplication.mContext, "FEEDBACK_ID", "x"));
    }

    @Test
    public void anUnhandledFeedbackShowsNothing() throws Exception {
        feedback("等待处理");
        MainActivity activity = startMain().get();
        // isPrepareOk is a field of the activity, read by reflection.
        await("the main screen ready", () -> ReflectionHelpers.getField(activity, "isPrepareOk"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the check, 2 s after
        idle();
        // Even after the extra idle, no reply dialog may be showing for an unhandled status.
        assertNull(reply());
    }
}
