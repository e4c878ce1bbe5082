/*
 * Callbacks for the order history screen: a page of revenue records, or nothing to show.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import com.mirono.epg.corelib.model.account.bean.RevenueInfo;

import java.util.List;

public interface OrderRecordingView {

    void loadRecordingList(List<RevenueInfo> list);

    void loadNull();
}
