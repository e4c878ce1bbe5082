package com.belsalio.sdk.core.net.http;

import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.util2.AdLogger;
import com.google.gson.Gson;

/**
 * Calls the register url and reads the answer: a JSON object {"status", "defaultadinf",
 * "adparams", "adposs":[{"pos","gtype"}], "reports":[{"key","value"}]}.
 */
public class AdRegisterParser {

    /** The register answer, or null when the call or the parse failed. */
    public AdRegister parse(String url) {
        String body = AdApiClient.get(url);
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body, AdRegister.class);
        } catch (Exception e) {
            AdLogger.error("AdRegisterParser , parse() , " + e);
            return null;
        }
    }
}
