package com.selnolix.mirono.video.module.VideoPlayer.bean;

/**
 * Sorts a movie by whether it has episodes and should-watch episodes.
 */
public enum DRAMA_TYPE {
    // the movie has no drama
    NO_DRAMA,

    // has drama, but there is no should-watch drama
    NO_HOT_DRAMA,

    // has drama, including the should-watch drama
    WITH_HOT_DRAMA,
}
