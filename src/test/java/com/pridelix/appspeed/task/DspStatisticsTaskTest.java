/*
 * Simulates the end of an upload round on DspStatisticsTask. The singleton EventManager's map gets
 * one empty event list per user, and reflection gives the task that manager and a count of two
 * outstanding uploads, as run() would. Each onUploadSuccess call is then expected to drop only the
 * entry of the user it names.
 */
package com.pridelix.appspeed.task;

import android.app.Application;

import com.pridelix.appspeed.event.EventManager;
import com.pridelix.appspeed.event.EventRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An upload round of the acceleration SDK's action reports, one upload per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DspStatisticsTaskTest {

    @Test
    public void theFirstUsersUploadKeepsTheEventsOfTheUserStillPending() {
        EventManager events = EventManager.getInstance();
        // Cleared first because the singleton keeps events across tests.
        events.clearEvents();
        events.getEvents().put("0", new ArrayList<EventRecord>());
        events.getEvents().put("10001", new ArrayList<EventRecord>());
        DspStatisticsTask task = new DspStatisticsTask();
        // the round has started both uploads, as run() does
        ReflectionHelpers.setField(task, "eventManager", events);
        // Two outstanding uploads, one for each user put in the map above.
        ReflectionHelpers.setField(task, "pendingUploads", 2);

        task.onUploadSuccess("0");
        assertFalse(events.getEvents().containsKey("0"));
        assertTrue(events.getEvents().containsKey("10001"));

        task.onUploadSuccess("10001");
        // After the second user's upload the map is empty.
        assertTrue(events.getEvents().isEmpty());
    }
}
