/*
 * Callbacks the card box presenter uses to report newest-card, card-list and use-card results, and
 * to show or hide loading, to CardBoxActivity.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

import com.mirono.epg.corelib.model.account.bean.CardInfo;

import java.util.List;

public interface CardBoxView {
    void onGetNewestCard(List<CardInfo> card);
    void onGetCards(List<CardInfo> cardList);
    void onGetCardsFail();
    void onUseCardSuccess(String cardno);
    void onUseCardFail(String cardno);
    void onUseCardError();
    void showLoading();
    void hideLoading();
}
