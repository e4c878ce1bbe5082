package com.mirono.epg.corelib.model.movie.bean;

/**
 * The film types of the config (JSON element; its fields are not read).
 */
public class MTypesBean {
}
