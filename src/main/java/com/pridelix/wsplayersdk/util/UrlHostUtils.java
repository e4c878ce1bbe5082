/*
 * Extracts the host part of a URL string using java.net.URI.
 */
package com.pridelix.wsplayersdk.util;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlHostUtils {
    /**
     * Returns null for a string that URI cannot parse, and also for one that parses but has no
     * host, such as a relative path.
     */
    public static String getHost(String url) {
        String host = null;
        try {
            URI uri = new URI(url);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return host;
    }
}
