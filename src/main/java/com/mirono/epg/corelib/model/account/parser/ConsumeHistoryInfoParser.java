/*
 * Builds a ConsumeHistoryInfo from a consumption-history XML response. The top-level status and
 * resultdesc go onto the info object. Each singlelist element opens a fresh RevenueInfo, whose
 * child elements are copied field by field while tag_single is set, and the record is appended to
 * a running list when its singlelist closes. At the closing response tag that list is handed to
 * the info object. Orderlist elements are not turned into records: their start tag clears the
 * flag, so the fields inside them are skipped.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.ConsumeHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.RevenueInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConsumeHistoryInfoParser extends BaseParser {

	private ConsumeHistoryInfo consumeHistoryInfo = null;

	/**
	 * Records collect here in document order, so two singlelist blocks give a two-item list with
	 * the first block at index 0. This same list object is handed over at </response>, after which
	 * the parser drops its own reference.
	 */
	private List<RevenueInfo> singleLists = new ArrayList<RevenueInfo>();

	private RevenueInfo single = null;

	/**
	 * True from a singlelist start tag until the next orderlist start tag. Record fields are read
	 * only while it is true, which keeps tags inside an orderlist element out of the RevenueInfo.
	 */
	private boolean tag_single = false;

	public ConsumeHistoryInfo getInfo() {
		return consumeHistoryInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int event = xpp.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT: {
				consumeHistoryInfo = new ConsumeHistoryInfo();
				break;
			}
			case XmlPullParser.START_TAG: {
				String tagName = xpp.getName();
				if ("status".equalsIgnoreCase(tagName)) {
					consumeHistoryInfo.setStatus(xpp.nextText());
				} else if ("resultdesc".equalsIgnoreCase(tagName)) {
					consumeHistoryInfo.setResultDesc(xpp.nextText());
				} else if ("singlelist".equalsIgnoreCase(tagName)) {
					single = new RevenueInfo();
					tag_single = true;
				} else if ("orderlist".equalsIgnoreCase(tagName)) {
					tag_single = false;
				} else if (tag_single && "stamp".equalsIgnoreCase(tagName)) {
					single.setStamp(xpp.nextText());
				} else if (tag_single && "seqno".equalsIgnoreCase(tagName)) {
					single.setSeqno(xpp.nextText());
				} else if (tag_single && "sessid".equalsIgnoreCase(tagName)) {
					single.setSessid(xpp.nextText());
				} else if (tag_single && "uid".equalsIgnoreCase(tagName)) {
					single.setUid(xpp.nextText());
				} else if (tag_single && "hid".equalsIgnoreCase(tagName)) {
					single.setHid(xpp.nextText());
				} else if (tag_single && "oemid".equalsIgnoreCase(tagName)) {
					single.setOemid(xpp.nextText());
				} else if (tag_single && "ispid".equalsIgnoreCase(tagName)) {
					single.setIspid(xpp.nextText());
				} else if (tag_single && "countyid".equalsIgnoreCase(tagName)) {
					single.setCountyid(xpp.nextText());
				} else if (tag_single && "proviceid".equalsIgnoreCase(tagName)) {
					single.setProvinceid(xpp.nextText());
				} else if (tag_single && "cityid".equalsIgnoreCase(tagName)) {
					single.setCityid(xpp.nextText());
				} else if (tag_single && "unitid".equalsIgnoreCase(tagName)) {
					single.setUnitid(xpp.nextText());
				} else if (tag_single && "natip".equalsIgnoreCase(tagName)) {
					single.setNatip(xpp.nextText());
				} else if (tag_single && "mid".equalsIgnoreCase(tagName)) {
					single.setMid(xpp.nextText());
				} else if (tag_single && "pid".equalsIgnoreCase(tagName)) {
					single.setPid(xpp.nextText());
				} else if (tag_single && "fid".equalsIgnoreCase(tagName)) {
					single.setFid(xpp.nextText());
				} else if (tag_single && "sid".equalsIgnoreCase(tagName)) {
					single.setSid(xpp.nextText());
				} else if (tag_single && "ptype".equalsIgnoreCase(tagName)) {
					single.setPtype(xpp.nextText());
				} else if (tag_single && "fee".equalsIgnoreCase(tagName)) {
					single.setFee(xpp.nextText());
				} else if (tag_single && "starttime".equalsIgnoreCase(tagName)) {
					single.setStarttime(xpp.nextText());
				} else if (tag_single
						&& "freeplayendtime".equalsIgnoreCase(tagName)) {
					single.setFreeplayendtime(xpp.nextText());
				} else if (tag_single
						&& "endtime".equalsIgnoreCase(tagName)) {
					single.setEndtime(xpp.nextText());
				} else if (tag_single && "oemtype".equalsIgnoreCase(tagName)) {
					single.setOemtype(xpp.nextText());
				} else if (tag_single && "title".equalsIgnoreCase(tagName)) {
					single.setTitle(xpp.nextText());
				} else if (tag_single && "name".equalsIgnoreCase(tagName)) {
					single.setName(xpp.nextText());
				} else if (tag_single && "pname".equalsIgnoreCase(tagName)) {
					single.setPname(xpp.nextText());
				} else if (tag_single && "usefullife".equalsIgnoreCase(tagName)) {
					single.setUsefullife(xpp.nextText());
				} else if (tag_single && "mtype".equalsIgnoreCase(tagName)) {
					single.setMtype(xpp.nextText());
				}

				break;
			}
			case XmlPullParser.END_TAG: {
				if ("singlelist".equalsIgnoreCase(xpp.getName())) {
					// Clearing single after adding it keeps one RevenueInfo from being added to
					// the list twice.
					if (single != null) {
						singleLists.add(single);
						single = null;
					}
				}
				if ("response".equalsIgnoreCase(xpp.getName())) {
					// After the hand-over singleLists is null, so a second response end tag in the
					// same run sets nothing more.
					if (singleLists != null) {
						consumeHistoryInfo.setSingleList(singleLists);
						singleLists = null;
					}
				}

				break;
			}
			}
			event = xpp.next();
		}
	}
}
