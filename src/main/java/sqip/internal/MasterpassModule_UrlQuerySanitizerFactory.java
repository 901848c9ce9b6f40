/*
 * Supplies a UrlQuerySanitizer from MasterpassModule.urlQuerySanitizer(), with no input other than
 * the module. Every get() calls the module again, and a null return throws NullPointerException,
 * so the module has to return an instance.
 */
package sqip.internal;

import android.net.UrlQuerySanitizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MasterpassModule_UrlQuerySanitizerFactory
    implements Factory<UrlQuerySanitizer> {
  private final MasterpassModule module;

  public MasterpassModule_UrlQuerySanitizerFactory(MasterpassModule module) {
    this.module = module;
  }

  @Override
  public UrlQuerySanitizer get() {
    return urlQuerySanitizer(module);
  }

  public static MasterpassModule_UrlQuerySanitizerFactory create(MasterpassModule module) {
    return new MasterpassModule_UrlQuerySanitizerFactory(module);
  }

  public static UrlQuerySanitizer urlQuerySanitizer(MasterpassModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.urlQuerySanitizer());
  }
}
