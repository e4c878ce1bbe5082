package com.mirono.epg.corelib.model.movie.bean;

/**
 * A movie of a film set (JSON element; its fields are not read).
 */
public class Movie {
}
