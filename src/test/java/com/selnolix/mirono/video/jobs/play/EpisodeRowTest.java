package com.selnolix.mirono.video.jobs.play;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.detail;
import static com.selnolix.mirono.video.jobs.play.DetailPlayTest.waitFor;
import static org.junit.Assert.assertEquals;

/** The detail of a series lists its episodes (正片) in the episode row, ten a page, and not in the programme row. */
@RunWith(HostRunner.class)
public class EpisodeRowTest {

    @Test
    public void theDetailOfASeriesShowsItsEpisodesInTheEpisodeRow() throws Exception {
        Activity detail = detail(10010); // 都市人家, 12 episodes
        RecyclerView tabs = detail.findViewById(R.id.detail_series_tab);
        waitFor("the episode row", tabs::isShown);
        assertEquals(2, tabs.getAdapter().getItemCount()); // 1-10, 11-12
        assertEquals(View.GONE, detail.findViewById(R.id.detail_program_layout).getVisibility());
    }
}
