package com.mirono.epg.corelib.model.movie.bean;

/**
 * The movies of a film set (JSON element; its fields are not read).
 */
public class MoviesBean {
}
