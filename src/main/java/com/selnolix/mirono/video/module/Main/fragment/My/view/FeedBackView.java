/*
 * Callbacks reporting whether a feedback commit succeeded, or failed with a message.
 */
package com.selnolix.mirono.video.module.Main.fragment.My.view;

public interface FeedBackView {
    void onCommitSuccess();
    void onCommitFail(String msg);
}
