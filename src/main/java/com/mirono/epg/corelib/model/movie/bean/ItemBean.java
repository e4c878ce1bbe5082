package com.mirono.epg.corelib.model.movie.bean;

/**
 * A definition item (JSON element; its fields are not read).
 */
public class ItemBean {
}
