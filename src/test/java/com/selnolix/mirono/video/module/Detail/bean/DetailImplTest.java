/*
 * Checks the detail screen's data as DetailImpl fetches it. The cases are a series with its
 * episodes and one episode's fields, the artists of another film, related films, and the reply for
 * an unknown film. A second test checks that the play-info stream ends after its single answer.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The detail screen's content: a series with its episodes (filmlist4_getmovielist), related films; an unknown film. */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class DetailImplTest {

    @Test
    public void movieListAndRelated() {
        ContentCalls.app();
        DetailImpl detail = new DetailImpl();
        MovieListRet series = detail.getMovieList("10011", "1").blockingFirst();
        assertEquals("0", series.getStatus());
        assertEquals("长安月", series.getFilm().getName());
        // The series has 20 episode entries; the next lines inspect the entry at index 1.
        assertEquals(20, series.getFilmSetList().getFilmSets().size());
        MovieListRet.FilmSetListBean.FilmSetsBean.FilmSetBean second = series.getFilmSetList().getFilmSets().get(1).getFilmSet();
        // Index 1 is the second entry, so its sid is 2.
        assertEquals(2, second.getSid());
        assertEquals(300, second.getPreview());
        assertEquals(1, second.getCorners().getCorners().getCorner().get(0).getCode());
        assertEquals(3, second.getMovies().getMovie().size());
        assertEquals("导演", detail.getMovieList("10013", "1").blockingFirst().getFilm().getArtists().getArtists().get(0)
                .getArtist().getType());

        RecommendRet related = detail.getRecommend("10011").blockingFirst();
        assertEquals("大宋风云", related.getFilmList().getFilmList().get(0).getFilmc().getName());

        // An unknown film id still emits a reply, with status 200600404 instead of 0.
        assertEquals("200600404", detail.getMovieList("1", "1").blockingFirst().getStatus());
    }

    @Test
    public void playInfoCompletesAfterItsAnswer() {
        ContentCalls.app();
        // toList emits only when the source completes. One value plus completion within the
        // 20-second bound therefore shows that the stream finishes after its answer and does not
        // stay open.
        new DetailImpl().getPlayInfo("10001", "500", "1", "1", "0", "1", "1").toList().test()
                .awaitDone(20, TimeUnit.SECONDS).assertComplete().assertValueCount(1);
    }
}
