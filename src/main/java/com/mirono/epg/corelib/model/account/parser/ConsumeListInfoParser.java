/*
 * Builds a ConsumeListInfo from a consumption-list XML response, turning both orderlist and
 * singlelist elements into ConsumeInfo records in one list. Two flags track which kind of element
 * is open. Outside both, respsequenceno, status and resultdesc go onto the info object. Inside
 * one, its child tags are mapped onto the current record, which is appended when that element
 * closes. At the closing response tag the list is sorted with the newest order time first and
 * stored.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.cylalor.tv.common.utils.DateUtil;
import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.account.bean.ConsumeInfo;
import com.mirono.epg.corelib.model.account.bean.ConsumeListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConsumeListInfoParser extends BaseParser {

	private ConsumeListInfo consumeListInfo;

	private List<ConsumeInfo> consumeList;

	private ConsumeInfo consume;

	/**
	 * 
	 * @return 消费记录信息类对象
	 */
	public ConsumeListInfo getConsumeListInfo() {
		return consumeListInfo;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int event = xpp.getEventType();
		// Each flag is set by its own start tag and cleared only by its own end tag. Top-level
		// fields are read only while both are false.
		boolean isorder = false;
		boolean issingle = false;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT: {
				consumeListInfo = new ConsumeListInfo();
				consumeList = new ArrayList<ConsumeInfo>();
				break;
			}
			case XmlPullParser.START_TAG: {
			    String tag=xpp.getName();
				if ("orderlist".equalsIgnoreCase(xpp.getName())) {
					isorder = true;
					consume = new ConsumeInfo();
					// The count attribute of any orderlist or singlelist writes the same field, so
					// with several elements the last one read wins.
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("count".equalsIgnoreCase(xpp.getAttributeName(i))) {
							consumeListInfo.setCount(xpp.getAttributeValue(i));
						}
					}
				}
				if ("singlelist".equalsIgnoreCase(xpp.getName())) {
					issingle = true;
					consume = new ConsumeInfo();
					int size = xpp.getAttributeCount();
					for (int i = 0; i < size; i++) {
						if ("count".equalsIgnoreCase(xpp.getAttributeName(i))) {
							consumeListInfo.setCount(xpp.getAttributeValue(i));
						}
					}
				}
				if (!isorder && !issingle) {
					if("respsequenceno".equalsIgnoreCase(tag)){
						consumeListInfo.setRespsequenceno(
                                xpp.nextText()
                            );
					}else if ("status".equalsIgnoreCase(tag)) {
					    String status=xpp.nextText();
					    // "000" is rewritten to "0", so both forms are stored as the same status
					    // value.
					    if("000".equals(status)){
					        status="0";
					    }
                        consumeListInfo.setStatus(status);
                    } else if ("resultdesc".equalsIgnoreCase(tag)) {
                        consumeListInfo.setResultDesc(xpp.nextText());
                    }
				} else if (issingle) {
					// 处理Single订购记录
				    if("pname".equalsIgnoreCase(tag)){
                        consume.setType(xpp.nextText());
                    }else if("stamp".equalsIgnoreCase(tag)){
                        // For single records the stamp time serves as both the service start time
                        // and the order time, so these records sort by stamp.
                        String time=xpp.nextText();
						consume.setServiceStartTime(time);
						consume.setOrderTime(time);                    }else if("freeplayendtime".equalsIgnoreCase(tag)){
                        consume.setServiceEndTime(xpp.nextText());
                    }else if("fee".equalsIgnoreCase(tag)){
                        consume.setPrice(xpp.nextText());
                    }else if("seqno".equalsIgnoreCase(tag)){
                        consume.setSeqno(xpp.nextText());
                    }else if("name".equalsIgnoreCase(tag)){
                        consume.setServiceName(xpp.nextText());
                    }
				} else if (isorder) {
				    // Order records take their order time from paytime and their seqno from pid.
				    // Single records instead use stamp and seqno.
				    if("pname".equalsIgnoreCase(tag)){
				        consume.setType(xpp.nextText());
				    }else if("paytime".equalsIgnoreCase(tag)){
				        consume.setOrderTime(xpp.nextText());
				    }else if("starttime".equalsIgnoreCase(tag)){
				        consume.setServiceStartTime(xpp.nextText());
				    }else if("stoptime".equalsIgnoreCase(tag)){
				        consume.setServiceEndTime(xpp.nextText());
				    }else if("fee".equalsIgnoreCase(tag)){
				        consume.setPrice(xpp.nextText());
				    }else if("pid".equalsIgnoreCase(tag)){
				        consume.setSeqno(xpp.nextText());
				    }
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				if ("orderlist".equalsIgnoreCase(xpp.getName())) {
					isorder = false;
					consumeList.add(consume);
				} else if ("singlelist".equalsIgnoreCase(xpp.getName())) {
					issingle = false;
					consumeList.add(consume);
				} else if ("response".equalsIgnoreCase(xpp.getName())) {
				    // Sorts in descending order of order time, parsed with the pattern
				    // yyyy-MM-dd/HH:mm:ss. Both values are turned into milliseconds, cut to whole
				    // seconds, and rhs minus lhs is returned. If lhs is one hour earlier than rhs,
				    // the result is 3600, which is positive, so lhs goes after rhs and later
				    // records come first. Each comparison is also logged.
				    Collections.sort(consumeList, new Comparator<ConsumeInfo>() {
					    @Override
					    public int compare(ConsumeInfo lhs, ConsumeInfo rhs) {
					        long o1 = DateUtil.string2Msec(lhs.getOrderTime(), "yyyy-MM-dd/HH:mm:ss");
					        long o2 = DateUtil.string2Msec(rhs.getOrderTime(), "yyyy-MM-dd/HH:mm:ss");
					        int result = (int)(o2 / 1000 - o1 / 1000);
					        LogUtil.d("ConsumeListInfoParser->parse, ot1 = " + lhs.getOrderTime() + ", o1 = " + o1 + ", ot2 = " + rhs.getOrderTime() + ", o2 = " + o2 + ", result = " + result);
					        return result;
					    }
					});
					consumeListInfo.setConsumeList(consumeList);
				}
				break;
			}
			}
			event = xpp.next();
		}
	}
}
