/*
 * Supplies SquareTruststore, built from the Application the provider gives.
 * HttpModule.okHttpClient takes its socket factory and trust manager, so the client checks server
 * certificates against this truststore.
 */
package sqip.internal;

import android.app.Application;

import com.squareup.common.truststore.SquareTruststore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class HttpModule_SquareTruststoreFactory implements Factory<SquareTruststore> {
  private final Provider<Application> applicationProvider;

  public HttpModule_SquareTruststoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SquareTruststore get() {
    // Each get constructs a new truststore; this class keeps no instance between calls.
    return squareTruststore(applicationProvider.get());
  }

  public static HttpModule_SquareTruststoreFactory create(Provider<Application> applicationProvider) {
    return new HttpModule_SquareTruststoreFactory(applicationProvider);
  }

  public static SquareTruststore squareTruststore(Application application) {
    return Preconditions.checkNotNullFromProvides(HttpModule.squareTruststore(application));
  }
}
