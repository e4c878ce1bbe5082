/*
 * Lazily created single entry point for update and local proxy checks; each call builds a fresh
 * parser and waits for its network request, returning null when the fetch or parse fails.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import com.mirono.android.client.UpAndAu.model.LocalProxyInfo;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;

public class UpdateChecker
{
    private static UpdateChecker instance = null;

    public static UpdateChecker getInstance() {
        if (instance == null)
            instance = new UpdateChecker();
        return instance;
    }
    private String tag = UpdateChecker.class.getSimpleName();

    public UpdateInfo checkUpdate(String paramURL){
        return new UpdateInfoParser().load(paramURL);
    }

    public LocalProxyInfo checkLocalProxy(String url){
        return new LocalProxyInfoParser().load(url);
    }
}
