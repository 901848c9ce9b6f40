/*
 * Supplies the OkHttpClient by pulling the truststore, the Square headers interceptor and the gzip
 * interceptor from their providers and handing them to HttpModule.okHttpClient. The providers are
 * only stored at construction and read when get runs, so none of the three parts is built until a
 * client is requested.
 */
package sqip.internal;

import com.squareup.common.truststore.SquareTruststore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class HttpModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SquareTruststore> squareTruststoreProvider;

  private final Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider;

  private final Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  public HttpModule_OkHttpClientFactory(Provider<SquareTruststore> squareTruststoreProvider, Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider, Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    this.squareTruststoreProvider = squareTruststoreProvider;
    this.squareHeadersInterceptorProvider = squareHeadersInterceptorProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get calls all three providers and builds a new client; keeping a single client for the
    // Singleton scope does not happen in this class.
    return okHttpClient(squareTruststoreProvider.get(), squareHeadersInterceptorProvider.get(), gzipRequestInterceptorProvider.get());
  }

  public static HttpModule_OkHttpClientFactory create(Provider<SquareTruststore> squareTruststoreProvider, Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider, Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    return new HttpModule_OkHttpClientFactory(squareTruststoreProvider, squareHeadersInterceptorProvider, gzipRequestInterceptorProvider);
  }

  /**
   * Static path for callers that already hold the three parts; a null client fails the not-null
   * check.
   */
  public static OkHttpClient okHttpClient(SquareTruststore squareTruststore, SquareHeadersInterceptor squareHeadersInterceptor, GzipRequestInterceptor gzipRequestInterceptor) {
    return Preconditions.checkNotNullFromProvides(HttpModule.okHttpClient(squareTruststore, squareHeadersInterceptor, gzipRequestInterceptor));
  }
}
