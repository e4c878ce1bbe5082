package com.selnolix.mirono.video.jobs.entry;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.jobs.play.DetailPlayTest;
import com.selnolix.mirono.video.module.Character.view.CharacterActivity;
import com.selnolix.mirono.video.module.Collect.view.CollectActivity;
import com.selnolix.mirono.video.module.Detail.view.DetailActivity;
import com.selnolix.mirono.video.module.JumpLoading.JumpLoadingActivity;
import com.selnolix.mirono.video.module.Main.view.MainActivity;
import com.selnolix.mirono.video.module.Series.view.SeriesAllActivity;
import com.selnolix.mirono.video.module.Subject.view.SubjectActivity;
import com.selnolix.mirono.video.module.VideoPlayer.SelnolixPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: another app opens a screen through JumpLoadingActivity with a data URI (mironovideo://jump?action=...). */
@RunWith(NoUpgradeRunner.class)
public class JumpLoadingJobTest {

    @Test
    public void eachActionFamilyOpensItsScreenWithItsExtras() throws Exception {
        // The jump reads state the SDK start sets up, so that start must be awaited before the
        // first launch.
        Entry.sdkStarted();
        // Extra types differ by action: aid=10001 comes back as an int and template=2 as the
        // string "2", while action=3 below passes its aid as a string.
        Intent detail = only(jump("action=1&aid=10001&template=2"), DetailActivity.class);
        assertEquals(10001, detail.getIntExtra("EXTRA_AID", 0));
        assertEquals("2", detail.getStringExtra("EXTRA_TEMPLATE"));
        Entry.await("the page entry rows", () -> Entry.logged("xiaok_page_entry", "purpose", "详情页", "source", "第三方")
                && Entry.logged("xiaok_page_entry", "purpose", "播放", "source", "第三方"));
        // Checked without waiting, once the entry rows have arrived.
        assertTrue(Entry.logged("xiaok_user_info", "release_version", "1.0"));

        assertEquals("20001", only(jump("action=3&aid=20001"), SubjectActivity.class).getStringExtra("EXTRA_AID"));
        Intent series = only(jump("action=4&class_id=101&class_name=movie"), SeriesAllActivity.class);
        assertEquals("101", series.getStringExtra("EXTRA_CLASS_ID"));
        assertEquals("movie", series.getStringExtra("EXTRA_CLASS_NAME"));
        assertEquals("901", only(jump("action=7&artist_id=901"), CharacterActivity.class).getStringExtra("artistid"));
        Intent player = only(jump("action=8&aid=10001&sid=2"), SelnolixPlayerActivity.class);
        assertEquals(10001, player.getIntExtra("EXTRA_AID", 0));
        assertEquals(2, player.getIntExtra("EXTRA_SID", 0));

        // action=0 opens the main screen flagged as coming from the jump but keeps its ad;
        // action=11 drops the ad and passes tabnum=2 through as the tab number.
        Intent main = only(jump("action=0"), MainActivity.class);
        assertTrue(main.getBooleanExtra(JumpLoadingActivity.FROM_JUMP_ACTIVITY, false));
        assertFalse(main.getBooleanExtra(JumpLoadingActivity.WITHOUT_AD_FLAG, false));
        main = only(jump("action=11&tabnum=2"), MainActivity.class);
        assertTrue(main.getBooleanExtra(JumpLoadingActivity.WITHOUT_AD_FLAG, false));
        assertEquals(2, main.getIntExtra(MainActivity.EXTRA_TAB_NUM, 0));

        // backToHome=1: the main screen (no ad) first, the target over it
        List<Intent> both = jump("action=5&backToHome=1");
        // backToHome=1 starts two screens; in start order, index 0 is the ad-free main screen and
        // index 1 the target of action=5.
        assertEquals(2, both.size());
        assertEquals(MainActivity.class.getName(), both.get(0).getComponent().getClassName());
        assertTrue(both.get(0).getBooleanExtra(JumpLoadingActivity.WITHOUT_AD_FLAG, false));
        assertEquals(CollectActivity.class.getName(), both.get(1).getComponent().getClassName());
    }

    @Test
    public void theMainScreenWithoutAdShowsItsColumns() throws Exception {
        // A full first launch caches the config the main screen's columns are built from.
        DetailPlayTest.main(); // a first start's splash has fetched the config
        Intent main = only(jump("action=11"), MainActivity.class);
        // The host only records the ad-free main intent, so it is launched by hand; the scroll
        // view turns visible once the columns load.
        View tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.horizontal_scroll_view);
        Entry.await("the columns", () -> tabs.getVisibility() == View.VISIBLE);
    }

    /** No splash has run (nothing cached): the entry fetches the content config the screens build on. */
    @Test
    public void aFirstLaunchFromAnotherAppFetchesTheConfigFirst() throws Exception {
        Entry.sdkStarted();
        // No splash ran before this, so a non-null config afterwards shows the jump fetched it.
        only(jump("action=7&artist_id=901"), CharacterActivity.class);
        assertNotNull(AppConfig.getInstance().getMironoConfig());
    }

    @Test
    public void aBadUriShowsItsTipAndOpensNothing() throws Exception {
        Entry.sdkStarted();
        for (String query : new String[] {"action=x", "action=1&aid=x"}) {
            // Counting toasts first makes the wait react to this query's tip, not the previous
            // one's.
            int toasts = ShadowToast.shownToastCount();
            JumpLoadingActivity activity = launch(query);
            Entry.await("the tip for " + query, () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("URI 参数有误 ！", ShadowToast.getTextOfLatestToast());
            assertTrue(started().isEmpty());
            // A bad URI leaves the activity open rather than finishing, which is why launch is
            // used here instead of jump.
            assertFalse(activity.isFinishing());
        }
    }

    private static JumpLoadingActivity launch(String query) {
        // Drains intents left by earlier launches so the caller sees only the screens this one
        // starts.
        started();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mironovideo://jump?" + query)).setClass(app, JumpLoadingActivity.class);
        return Robolectric.buildActivity(JumpLoadingActivity.class, intent).setup().get();
    }

    /** Launches the URI and returns the screens it started once it has finished. */
    private static List<Intent> jump(String query) throws Exception {
        JumpLoadingActivity activity = launch(query);
        // Finishing marks the end of the jump; Entry.await keeps the main looper running for up to
        // 20 s meanwhile.
        Entry.await("the jump of " + query, activity::isFinishing);
        return started();
    }

    private static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // Putting each next intent at the front reverses the shadow's order, which the backToHome
        // check relies on to find the main screen at index 0.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next); // the latest comes first
        }
        return started;
    }

    private static Intent only(List<Intent> started, Class<?> screen) {
        // A second started screen, as with backToHome=1, fails here.
        assertEquals(1, started.size());
        assertEquals(screen.getName(), started.get(0).getComponent().getClassName());
        return started.get(0);
    }
}
