package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * 
 * 福卡信息类
 * 
 */
public class GiftCardInfo extends BaseInfo {

}
