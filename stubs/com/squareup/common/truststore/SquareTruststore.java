// Stand-in for com.squareup.common.truststore.SquareTruststore (not served here): the trust
// settings that HttpModule hands to OkHttp, here the platform's default trust store.
package com.squareup.common.truststore;

import android.content.Context;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SquareTruststore {
  private final X509TrustManager trustManager;
  private final SSLSocketFactory sslSocketFactory;

  public SquareTruststore(Context context) {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      trustManager = (X509TrustManager) factory.getTrustManagers()[0];
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new X509TrustManager[] {trustManager}, null);
      sslSocketFactory = sslContext.getSocketFactory();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public X509TrustManager getTrustManager() {
    return trustManager;
  }

  public SSLSocketFactory getSslSocketFactory() {
    return sslSocketFactory;
  }
}
