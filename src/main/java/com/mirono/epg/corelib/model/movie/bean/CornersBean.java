/*
 * Holds a list of CornerBean. getCorner returns the stored list itself, so edits made through it
 * change this bean.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * 角标列表信息
 */
public class CornersBean {

	private List<CornerBean> Corner;

	public List<CornerBean> getCorner() {
		return Corner;
	}

	public void setCorner(List<CornerBean> corner) {
		Corner = corner;
	}
}
