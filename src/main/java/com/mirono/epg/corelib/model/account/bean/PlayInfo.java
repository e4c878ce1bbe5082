package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * Reply of the old play info query; carries status and description only.
 */
public class PlayInfo extends BaseInfo {
}
