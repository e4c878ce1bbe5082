/*
 * Contract for search displays: taking refreshed data, saying whether a data tag is theirs,
 * reporting visibility, and showing themselves under a name.
 */
package com.selnolix.mirono.video.module.Search.view;

import com.selnolix.mirono.video.module.Search.bean.SearchBean;

public interface IDisplay<T> {
    void refresh(String s, SearchBean data, boolean isCompleted);
    boolean isHandleTheData(String s);
    boolean isShowing();
    void show();
    String getDisplayName();
}
