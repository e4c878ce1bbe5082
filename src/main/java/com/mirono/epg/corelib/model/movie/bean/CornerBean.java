package com.mirono.epg.corelib.model.movie.bean;

/**
 * A corner mark of a film (JSON element; its fields are not read).
 */
public class CornerBean {
}
