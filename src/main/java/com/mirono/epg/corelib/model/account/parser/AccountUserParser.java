/*
 * Turns an account-user XML response into an AccountUserResult by walking pull-parser events until
 * the document ends. reqno, status and resultdesc go straight onto the result. A user element is
 * built only when the status text already read was exactly "0". Its uid, account, email and mobile
 * children fill that AccountUser, which is attached to the result at the closing user tag. The
 * result is created on the START_DOCUMENT event, so parse has to begin at that event, and
 * getResult is read afterwards.
 */
package com.mirono.epg.corelib.model.account.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.account.bean.AccountUser;
import com.mirono.epg.corelib.model.account.bean.AccountUserResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 用户信息解析类
 * 
 */
public class AccountUserParser extends BaseParser {

    private AccountUser user=null;

    private AccountUserResult result;

    public AccountUserResult getResult() {
        return result;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        int event = xpp.getEventType();
        // Starts empty, so a user tag seen before any status tag, or after a status other than
        // "0", creates no AccountUser and its child fields are skipped.
        String statue="";
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT: {
                    result = new AccountUserResult();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    if ("reqno".equalsIgnoreCase(xpp.getName())) {
                        result.setReqno(xpp.nextText());
                    } else if ("status".equalsIgnoreCase(xpp.getName())) {
                    	statue=xpp.nextText();
                        result.setStatus(statue);
                    } else if ("resultdesc".equalsIgnoreCase(xpp.getName())) {
                        result.setResultdesc(xpp.nextText());
                    } else if("0".equals(statue)&&"user".equalsIgnoreCase(xpp.getName())){
                        user=new AccountUser();
                    }else if(user!=null&&"uid".equalsIgnoreCase(xpp.getName())){
                        user.setUid(xpp.nextText());
                    }else if(user!=null&&"account".equalsIgnoreCase(xpp.getName())){
                        user.setAccount(xpp.nextText());
                    }else if(user!=null&&"email".equalsIgnoreCase(xpp.getName())){
                        user.setEmail(xpp.nextText());
                    }else if(user!=null&&"mobile".equalsIgnoreCase(xpp.getName())){
                        user.setMobile(xpp.nextText());
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {

                    if ("user".equalsIgnoreCase(xpp.getName())) {
                       if(user!=null){
                           result.setAccountUser(user);
                       }
                    }
                    break;
                }
            }
            // nextText leaves the parser on the element's end tag, so this next() moves past it to
            // the following event.
            event = xpp.next();
        }
    }

}
