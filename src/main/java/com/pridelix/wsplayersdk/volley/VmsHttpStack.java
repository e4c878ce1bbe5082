/*
 * HTTP stack for the shared queue. It opens https connections itself with redirect following
 * turned off, so a 3xx reply reaches Volley as is. Plain http goes through HurlStack's default
 * connection.
 */
package com.pridelix.wsplayersdk.volley;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class VmsHttpStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection httpsURLConnection=null;
        if("https".equals(url.getProtocol())){
            // https 请求不自动跟随重定向
            httpsURLConnection=(HttpsURLConnection)url.openConnection();
            httpsURLConnection.setInstanceFollowRedirects(false);
        }else{
            httpsURLConnection=super.createConnection(url);
        }
        return httpsURLConnection;
    }

}
