/*
 * Callback for the OK button of the card box tip dialog; CardBoxActivity implements it to open the
 * login screen.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

public interface CardBoxTipListener {
    void onOk();
}
