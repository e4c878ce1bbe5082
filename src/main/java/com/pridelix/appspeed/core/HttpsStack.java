/*
 * Gives Volley's HurlStack connections with a 5000 ms connect timeout. HTTPS connections do not
 * follow redirects and get their socket factory from a new TLS context, while other schemes keep
 * the parent's connection setup.
 */
package com.pridelix.appspeed.core;

import com.android.volley.toolbox.HurlStack;
import com.pridelix.appspeed.log.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP stack with a fixed connect timeout that does not follow HTTPS redirects.
 */
public class HttpsStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection urlConnection;

        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            // Do not follow redirect
            httpsConnection.setInstanceFollowRedirects(false);
            httpsConnection.setConnectTimeout(5000);
            
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key and trust managers make the context use the platform defaults; if setup
                // throws, the warning is logged and the connection keeps its default factory.
                sslContext.init(null, null, new SecureRandom());
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                Logger.w("HttpsStack", e.getMessage());
            }
            urlConnection = httpsConnection;
        } else {
            urlConnection = super.createConnection(url);
            urlConnection.setConnectTimeout(5000);
        }

        return urlConnection;
    }
}
