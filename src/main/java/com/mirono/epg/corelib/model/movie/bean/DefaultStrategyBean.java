/*
 * Holds a home and a channel template id as Strings. Both are null until set, and nothing here
 * checks their values.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 默认策略
 */
public class DefaultStrategyBean {
	private String HomeTemplateId;
	private String ChannelTemplateId;

	public String getChannelTemplateId() {
		return ChannelTemplateId;
	}

	public String getHomeTemplateId() {
		return HomeTemplateId;
	}

	public void setChannelTemplateId(String channelTemplateId) {
		ChannelTemplateId = channelTemplateId;
	}

	public void setHomeTemplateId(String homeTemplateId) {
		HomeTemplateId = homeTemplateId;
	}
}
