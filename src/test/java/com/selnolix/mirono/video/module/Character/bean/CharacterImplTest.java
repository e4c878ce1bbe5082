/*
 * Checks an artist's details and film list as CharacterImpl fetches them, and the reply for an
 * artist id that does not exist.
 */
package com.selnolix.mirono.video.module.Character.bean;

import com.selnolix.mirono.video.app.TestVideoApplication;
import com.selnolix.mirono.video.host.HostRunner;
import com.selnolix.mirono.video.module.ContentCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** An artist's page: the details (filmlist4_getartist) and films (filmlist4_key_search_artist); an unknown artist. */
@RunWith(HostRunner.class)
@Config(application = TestVideoApplication.class)
public class CharacterImplTest {

    @Test
    public void artistAndFilms() {
        // Blocks until the app has cached its content URLs; without this, the requests below would
        // have no endpoint to call.
        ContentCalls.app();
        CharacterImpl character = new CharacterImpl();
        // blockingFirst waits for the first emitted reply, so the assertions run on this thread
        // after it arrives.
        ArtistRet artist = character.getArtist("901").blockingFirst();
        assertEquals("0", artist.getStatus());
        assertEquals("李明", artist.getArtistDetail().getArtist().getName());
        assertEquals("artist/person.png", artist.getArtistDetail().getArtist().getPosters().getPosters().getPoster()
                .get(0).getPoster().getThumbnail());
        ArtistFilmRet films = character.getArtistFilm("901", "李明").blockingFirst();
        assertEquals(5, films.getFilmList().getTotal());

        // An unknown id still yields a reply, with status 200600404 instead of 0; an error would
        // make blockingFirst throw.
        assertEquals("200600404", character.getArtist("999").blockingFirst().getStatus());
    }
}
