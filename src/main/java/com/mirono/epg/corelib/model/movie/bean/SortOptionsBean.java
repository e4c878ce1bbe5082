package com.mirono.epg.corelib.model.movie.bean;

/**
 * The sort options of the config (JSON element; its fields are not read).
 */
public class SortOptionsBean {
}
