/*
 * Builds the trust manager and socket factory lazily and caches both in static fields.
 * getSslSocketFactory calls getTrustManager, so the two always share one trust manager.
 */
package com.fentavo.commonlibrary.network;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS settings of the app's HTTP clients: the platform's trusted certificates and host check.
 */
public class SslConfig {

    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    /**
     * Synchronized on the class so concurrent first calls build only one instance.
     */
    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default certificate store.
                factory.init((KeyStore) null);
                // If several X509 managers are returned, the last one is kept. If none is, the
                // field stays null and the next call tries again.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                    }
                }
            } catch (Exception e) {
                // Wraps checked failures so callers need no try/catch; the field stays null, so a
                // later call retries.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // No key managers, so no client certificate is offered; a null SecureRandom uses
                // the default source.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = context.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }

    /**
     * Not synchronized, because it only returns a shared library instance.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
