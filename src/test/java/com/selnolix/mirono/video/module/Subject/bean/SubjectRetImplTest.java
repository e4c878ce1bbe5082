/*
 * Exercises SubjectRetImpl's two loads: listener.record supplies a listener of the given
 * interface, and await with a callback name gives back that callback's arguments, of which the
 * tests read the first. The first test loads subject 10020 and then, with the same recorder, the
 * corners for two film ids. The second test checks that an unknown subject id ends in onFailure
 * instead of onSuccess.
 */
package com.selnolix.mirono.video.module.Subject.bean;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A subject page (filmlist4_getmovielist of a topic: its films) and its films' corners (filmlist4_getfilmlist_corner). */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class SubjectRetImplTest {

    @Test
    public void subjectFilmsAndCorners() {
        SubjectRetImpl subject = new SubjectRetImpl(ContentCalls.app());
        ContentCalls listener = new ContentCalls();
        // The same ContentCalls is used for both loads, so each await must name the callback of
        // the load that was just started.
        subject.loadSubjectData("10020", "1", 1, listener.record(ISubjectRet.OnLoadSubjectDataListener.class));
        SubjectBean bean = (SubjectBean) listener.await("onSuccess")[0];
        assertEquals("动作大片精选", bean.getFilm().getName());
        assertEquals(4, bean.getFilmSetList().getFilmSets().size());
        assertEquals(10004, bean.getFilmSetList().getFilmSets().get(1).getFilmSet().getAid());

        // Film ids go as one comma-joined string, and the two films come back as entries 0 and 1
        // of the V3A film list: the first with no corners, the second with a corner of code 1.
        subject.loadSubjectFilmCorner("10001,10004", listener.record(ISubjectRet.OnLoadSubjectCornerListener.class));
        SubjectFilmCorner corners = (SubjectFilmCorner) listener.await("onSuccess")[0];
        assertEquals(0, corners.getFilmList().getV3AFilms().get(0).getFilm().getCorners().getCorners().getCorner().size());
        assertEquals(1, corners.getFilmList().getV3AFilms().get(1).getFilm().getCorners().getCorners().getCorner().get(0).getCode());
    }

    @Test
    public void anUnknownSubjectFailsWithTheServersStatus() {
        ContentCalls listener = new ContentCalls();
        // Subject 99999 gives a reply that the test expects to fail, and onFailure's first
        // argument is compared as a string.
        new SubjectRetImpl(ContentCalls.app()).loadSubjectData("99999", "1", 1, listener.record(ISubjectRet.OnLoadSubjectDataListener.class));
        // the reply holds its status alone, with no film sets
        assertEquals("200600404", listener.await("onFailure")[0]);
    }
}
