/*
 * Checks SearchRetImpl's search by typed initials, by title, and with no match. The listener is a
 * recording proxy whose onSuccess arguments are the result and the keyword.
 */
package com.selnolix.mirono.video.module.Search.bean;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Search (filmlist4_key_search_text): by the initials typed on the letter keyboard or by title; none is 200600404. */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class SearchRetImplTest {

    /**
     * Runs one search for page 1 with a fresh recording listener and waits for onSuccess; if
     * onSuccess never comes, the await fails after its timeout.
     */
    private static SearchBean search(SearchRetImpl search, String keyword) {
        ContentCalls listener = new ContentCalls();
        search.search(keyword, 1, listener.record(ISearchRet.OnSearchListener.class));
        Object[] result = listener.await("onSuccess");
        // The second onSuccess argument must be the keyword just searched.
        assertEquals(keyword, result[1]);
        return (SearchBean) result[0];
    }

    @Test
    public void searchByInitialsAndTitle() {
        SearchRetImpl search = new SearchRetImpl(ContentCalls.app());
        SearchBean byInitials = search(search, "cs");
        assertEquals("0", byInitials.getStatus());
        assertEquals("城市之光", byInitials.getFilmList().getFilmList().get(0).getFilmc().getName());
        SearchBean byTitle = search(search, "都市");
        // A title search here matches exactly one film, aid 10010.
        assertEquals(1, byTitle.getFilmList().getTotal());
        assertEquals(10010, byTitle.getFilmList().getFilmList().get(0).getFilmc().getAid());
        // No match still arrives through onSuccess, with status 200600404 and an empty list, not
        // through a failure callback.
        SearchBean none = search(search, "qqq");
        assertEquals("200600404", none.getStatus());
        assertEquals(0, none.getFilmList().getFilmList().size());
    }
}
