/*
 * Holds a list of ItemBean. getItem returns the stored list itself, which is null until set.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * 影片质量
 */
public class DefinitionsBean {

	private List<ItemBean> Item;

	public List<ItemBean> getItem() {
		return Item;
	}

	public void setItem(List<ItemBean> item) {
		Item = item;
	}

}
