/*
 * Contract for card operations, each reporting through its own callback: a single card from the
 * network, the full locally stored list, or the result of using a gift card.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.bean;

import java.util.List;

public interface ICard {
    void loadNetCardBox(OnLoadCardBoxListener listener);
    void loadLocalCardBox( OnLoadLocalCardBoxListener listener);
    void useGiftCard(CardBean cardBean, ICard.OnUseCardListener listener);
    interface OnLoadCardBoxListener{
        void onSuccess(CardBean cardBean);
        void onFailure();
    }
    interface OnUseCardListener{
        void onSuccess();
        void onFailure();
    }
    interface OnLoadLocalCardBoxListener{
        void onSuccess(List<CardBean> cardBeans);
        void onFailure();
    }
}
