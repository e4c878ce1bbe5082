package com.selnolix.mirono.video.module.Main.view;

import com.selnolix.mirono.video.module.Main.bean.ColumnsRet;
import com.selnolix.mirono.video.module.Main.bean.FilmListRet;

/**
 * Calls back from the main screen's data loading and controls its dialog.
 */
public interface MainView {
    void onColumns(ColumnsRet columnsRet);
    void onExitRecommend(FilmListRet filmListRet);
    /**
     * message, cancel and ok are the strings for the dialog. The listener receives the user's
     * choice.
     */
    void showTipDialog(String message, String cancel, String ok, MainTipListener mainTipListener);
    void closeDialog();
    /** The reply to the user's handled feedback; an empty msg shows the default text. */
    void showFeedbackReplyDialog(String msg);
}
