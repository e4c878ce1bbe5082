package com.mirono.epg.corelib.model.movie.bean;

/**
 * A tree template (JSON element; its fields are not read).
 */
public class TempateBean {
}
