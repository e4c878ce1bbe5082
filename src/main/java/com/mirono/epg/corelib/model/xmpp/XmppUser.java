package com.mirono.epg.corelib.model.xmpp;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * The XMPP user of a box, as the server answers it; only the reply status is read.
 */
public class XmppUser extends BaseInfo {
}
