/*
 * Response type adding one ConfigBean payload to BaseMovieBean, through plain accessors.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 配置信息
 */
public class ConfigInfo extends BaseMovieBean {

	private ConfigBean Config;

	public ConfigBean getConfig() {
		return Config;
	}

	public void setConfig(ConfigBean config) {
		Config = config;
	}

}
