/*
 * Plain holder of five public string price fields, read and written directly, with no behavior.
 */
package com.mirono.epg.corelib.model.account.bean;

public class FilmPrice {
	public String mid;
	public String aid;
	public String mtype;
	public String maxprice;
	public String minprice;
}
