package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * A label group: its label names.
 */
public class Label {
	private List<String> labelNameList;

	public void setLabelNameList(List<String> labelNameList) {
		this.labelNameList = labelNameList;
	}
}
