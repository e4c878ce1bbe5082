package com.mirono.epg.corelib.model.account.bean;

/**
 * A WeChat QR ticket: ticket, URL and lifetime.
 */
public class WeiXinQRItem {
	private String ticket;
	private String url;
	private String expireSeconds;

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setExpireSeconds(String expireSeconds) {
		this.expireSeconds = expireSeconds;
	}
}
