/*
 * Builds the TLS socket factory and trust manager for HTTPS calls. The given certificates become
 * the only trust anchors; an optional BKS key store adds a client certificate. Any parse, load or
 * init failure is thrown to the caller.
 */
package com.selnolix.logincenter.dataloader.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of OkHttpUtil: trusts the given X.509 certificates and, with a BKS key store,
 * presents its client key.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Each certificate stream is consumed and closed here; the BKS stream is read but left open.
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password)
            throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, so only the certificates added below are
        // trusted, not the system ones.
        trustStore.load(null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < certificates.length; i++) {
            Certificate certificate = factory.generateCertificate(certificates[i]);
            certificates[i].close();
            // Aliases cert0, cert1 and so on keep every entry distinct; a repeated alias would
            // replace an entry.
            trustStore.setCertificateEntry("cert" + i, certificate);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        // With no BKS file this stays null and the connection offers no client certificate.
        KeyManager[] keyManagers = null;
        if (bksFile != null) {
            KeyStore clientStore = KeyStore.getInstance("BKS");
            // The same password opens the store and its key.
            clientStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientStore, password.toCharArray());
            keyManagers = kmf.getKeyManagers();
        }
        SSLParams params = new SSLParams();
        // The first trust manager of the factory is taken as the X.509 one and is returned too,
        // since OkHttp wants it alongside the socket factory.
        params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers, new TrustManager[]{params.trustManager}, null);
        params.sSLSocketFactory = context.getSocketFactory();
        return params;
    }
}
