/*
 * Callbacks through which loaded consume records, or the lack of any, reach the screen.
 */
package com.selnolix.mirono.video.module.Order.view;

import com.mirono.epg.corelib.model.account.bean.ConsumeInfo;

import java.util.List;

public interface OrderRecordingView {
    void loadRecordingList(List<ConsumeInfo> consumeInfos);

    void loadNull();
}
