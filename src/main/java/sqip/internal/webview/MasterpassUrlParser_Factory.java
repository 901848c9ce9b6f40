/*
 * Builds MasterpassUrlParser objects from a UrlQuerySanitizer Provider. create() stores the
 * provider, and get() asks it for a sanitizer on each call and passes it to newInstance(), which
 * calls the parser constructor directly.
 */
package sqip.internal.webview;

import android.net.UrlQuerySanitizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MasterpassUrlParser_Factory implements Factory<MasterpassUrlParser> {
  private final Provider<UrlQuerySanitizer> urlQuerySanitizerProvider;

  public MasterpassUrlParser_Factory(
      Provider<UrlQuerySanitizer> urlQuerySanitizerProvider) {
    this.urlQuerySanitizerProvider = urlQuerySanitizerProvider;
  }

  /**
   * A new parser is made per call; whether parsers share one sanitizer depends on the provider's
   * scope.
   */
  @Override
  public MasterpassUrlParser get() {
    return newInstance(urlQuerySanitizerProvider.get());
  }

  public static MasterpassUrlParser_Factory create(
      Provider<UrlQuerySanitizer> urlQuerySanitizerProvider) {
    return new MasterpassUrlParser_Factory(urlQuerySanitizerProvider);
  }

  public static MasterpassUrlParser newInstance(UrlQuerySanitizer urlQuerySanitizer) {
    return new MasterpassUrlParser(urlQuerySanitizer);
  }
}
