/*
 * Event holding a single isNewCard flag, which stays false until setNewCard changes it.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.bean;

public class CheckGiftCardEvent {
    public boolean isNewCard() {
        return isNewCard;
    }

    public void setNewCard(boolean newCard) {
        isNewCard = newCard;
    }

    private boolean isNewCard =false;

}
