/*
 * Supplies a MasterpassUrlParser by asking the module to build one around a UrlQuerySanitizer
 * taken from a provider. A null parser from the module is rejected with a NullPointerException.
 */
package sqip.internal;

import android.net.UrlQuerySanitizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sqip.internal.webview.MasterpassUrlParser;

@DaggerGenerated
public final class MasterpassModule_MasterpassUrlParserFactory
    implements Factory<MasterpassUrlParser> {
  private final MasterpassModule module;

  private final Provider<UrlQuerySanitizer> urlQuerySanitizerProvider;

  public MasterpassModule_MasterpassUrlParserFactory(
      MasterpassModule module, Provider<UrlQuerySanitizer> urlQuerySanitizerProvider) {
    this.module = module;
    this.urlQuerySanitizerProvider = urlQuerySanitizerProvider;
  }

  @Override
  public MasterpassUrlParser get() {
    // The sanitizer is resolved on each get() before the module call. An unscoped sanitizer
    // provider therefore gives each parser its own sanitizer, while a cached one makes all parsers
    // share it.
    return masterpassUrlParser(module, urlQuerySanitizerProvider.get());
  }

  public static MasterpassModule_MasterpassUrlParserFactory create(
      MasterpassModule module, Provider<UrlQuerySanitizer> urlQuerySanitizerProvider) {
    return new MasterpassModule_MasterpassUrlParserFactory(module, urlQuerySanitizerProvider);
  }

  public static MasterpassUrlParser masterpassUrlParser(
      MasterpassModule instance, UrlQuerySanitizer urlQuerySanitizer) {
    return Preconditions.checkNotNullFromProvides(
        instance.masterpassUrlParser(urlQuerySanitizer));
  }
}
