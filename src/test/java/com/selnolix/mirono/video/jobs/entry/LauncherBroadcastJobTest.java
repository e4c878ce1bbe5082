/*
 * Sends launcher broadcasts through the Robolectric application to the app's receiver and waits
 * for what each should change. Delete-collect must remove only the named favourite, read back
 * through the SDK's collect list, and must log no error row. Video-seek must move the playing
 * film's position forward by the requested amount. A connectivity broadcast with no active network
 * must reach a registered EventBus subscriber as a net change that is not ok.
 */
package com.selnolix.mirono.video.jobs.entry;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.mirono.epg.corelib.model.account.bean.Content;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.player.lib.core.base.BaseMediaPlayer;
import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.broadcast.LauncherBroadcastReceiver;
import com.selnolix.mirono.video.broadcast.bean.NetChangeEvent;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.jobs.play.DetailPlayTest;
import com.selnolix.mirono.video.utils.ReportUtils;
import com.vo.sdk.VPlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a launcher's broadcasts to the manifest's receivers. */
@RunWith(HostRunner.class)
public class LauncherBroadcastJobTest {

    @Test
    public void deleteCollectRemovesTheFavourite() throws Exception {
        // Each favourite test starts the SDK through Entry before its first VPlay call.
        Entry.sdkStarted();
        VPlay.GetInstance().collectPlayFilm("10001", "0", "0", "0", "山路", "", "0");
        VPlay.GetInstance().collectPlayFilm("10002", "0", "0", "0", "other", "", "0");
        // This precondition makes the later absence of 10001 mean a removal, not a collect that
        // never happened.
        assertTrue(favourites().contains("10001"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LauncherBroadcastReceiver.BROADCAST_DELETE_COLLECT)
                .putExtra("aid", "10001").putExtra("atype", "0").putExtra("mstype", "0"));
        // The extras name the favourite by aid, type and media type. Only 10001 should disappear,
        // so 10002 must still be listed afterwards.
        Entry.await("the favourite removed", () -> !favourites().contains("10001"));
        assertTrue(favourites().contains("10002"));
    }

    @Test
    public void aSuccessfulDeleteCollectReportsNoError() throws Exception {
        // The test removes a favourite, then waits before checking the log, so that any error row
        // from the delete has had time to arrive.
        Entry.sdkStarted();
        VPlay.GetInstance().collectPlayFilm("10003", "0", "0", "0", "小熊乐园", "", "0");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LauncherBroadcastReceiver.BROADCAST_DELETE_COLLECT)
                .putExtra("aid", "10003").putExtra("atype", "0").putExtra("mstype", "0"));
        Entry.await("the favourite removed", () -> !favourites().contains("10003"));
        // the receiver's answer comes to the main thread; a row sent after it reaches the log after its rows
        long answered = System.currentTimeMillis() + 2000;
        // The deadline is fixed before the wait, so the wait lasts at least two seconds of
        // wall-clock time whatever the condition's polling does.
        Entry.await("the delete's answer", () -> System.currentTimeMillis() > answered);
        ReportUtils.sendMironoErrorReport("after-delete", "marker");
        // The marker row proves the log has caught up past the delete's answer. Without it, the
        // absence check below could pass only because the row had not arrived yet.
        Entry.await("the later row", () -> Entry.logged("xiaok_mirono_error", "error_code", "after-delete"));
        assertFalse(Entry.logged("xiaok_mirono_error", "error_code", "0194100023"));
    }

    @Test
    public void videoSeekMovesThePlayingFilm() throws Exception {
        // This starts film 10001 through the detail-play helper and takes its media player view,
        // whose position the seek must change.
        BaseMediaPlayer media = DetailPlayTest.play(10001).get().findViewById(R.id.mironoMediaPlayer);
        int before = media.getCurrentPosition();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LauncherBroadcastReceiver.BROADCAST_VIDEO_SEEK)
                .putExtra("aid", "10001").putExtra("direction", 1).putExtra("seek", 60000));
        // The extras ask for direction 1 and a seek of 60000. If the film was at 5000 before, the
        // wait lasts until the position reaches at least 65000.
        Entry.await("the seek forward", () -> media.getCurrentPosition() >= before + 60000);
    }

    @Test
    public void aLostConnectionIsPostedAsANetChange() throws Exception {
        NetChanges subscriber = new NetChanges();
        EventBus.getDefault().register(subscriber);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the receiver's handling of the broadcast below should post
        // a NetChangeEvent whose isNetOk is false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Entry.await("the net change", () -> subscriber.changes.contains(false));
        // Unregistering keeps this subscriber off the default bus once the test is done.
        EventBus.getDefault().unregister(subscriber);
    }

    public static class NetChanges {
        /**
         * This records every isNetOk value posted to the subscriber, in arrival order.
         */
        final List<Boolean> changes = new ArrayList<>();

        @Subscribe
        public void onEvent(NetChangeEvent event) {
            changes.add(event.isNetOk());
        }
    }

    /**
     * Reads the first page of up to 20 collected films and returns their aids. A null answer or
     * null content list gives an empty list, so contains checks fail rather than throw.
     */
    private static List<String> favourites() {
        List<String> aids = new ArrayList<>();
        PlayFilmInfo info = VPlay.GetInstance().getCollectFilmList(1, 20);
        if (info != null && info.getContentlist() != null) {
            for (Content content : info.getContentlist()) {
                aids.add(content.getAid());
            }
        }
        return aids;
    }
}
