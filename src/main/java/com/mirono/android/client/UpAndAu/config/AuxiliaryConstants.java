package com.mirono.android.client.UpAndAu.config;

/**
 * The checker's name for the update-check settings: the same static fields as UpdateCheckUrl, so
 * a baseUrl set here is the one buildUpdateCheckUrl reads.
 */
public class AuxiliaryConstants extends UpdateCheckUrl {
}
