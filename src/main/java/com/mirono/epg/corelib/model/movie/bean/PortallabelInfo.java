package com.mirono.epg.corelib.model.movie.bean;

/**
 * Reply of the portal label query; carries status and message only.
 */
public class PortallabelInfo extends BaseMovieBean {
}
