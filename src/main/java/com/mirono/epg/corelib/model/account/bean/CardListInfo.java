/*
 * Holds one page of CardInfo records together with the page and record totals, kept as strings, on
 * top of BaseAccountInfo.
 */
package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

public class CardListInfo extends BaseAccountInfo {
	/**
	 * Null until setCards runs; toString then prints cards=null, and once set it prints each card
	 * through CardInfo.toString.
	 */
	private List<CardInfo> cards;
	private String totalpage;
	private String totalcount;

	public List<CardInfo> getCards() {
		return cards;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setCards(List<CardInfo> cards) {
		this.cards = cards;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		return "CardListInfo{" + "totalpage='" + totalpage + '\''
				+ ", totalcount='" + totalcount + '\'' + ", cards=" + cards
				+ '}';
	}
}
