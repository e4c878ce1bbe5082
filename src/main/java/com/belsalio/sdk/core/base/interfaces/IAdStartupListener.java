package com.belsalio.sdk.core.base.interfaces;

/**
 * Told when the start ad is over (shown, skipped or absent) and when the user leaves it with Back.
 */
public interface IAdStartupListener {
    void onAdEnd();

    void onAdBack();
}
