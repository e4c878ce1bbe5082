/*
 * Keeps one message's fields as the reply's raw strings, filled only through setters; nothing is
 * parsed or checked here.
 */
package com.mirono.epg.corelib.model.account.bean;

/**
 * One message of the message list.
 */
public class MessageInfo {
	private String id;
	private String type;
	private String area;
	private String from;
	private String subject;
	private String content;
	/**
	 * time, startdate and enddate stay plain text, so any comparison or formatting of these dates
	 * has to be done by whoever reads them.
	 */
	private String time;
	private String startdate;
	private String enddate;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
}
