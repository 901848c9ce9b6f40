/*
 * Provides the CookieManager from MasterpassModule.cookieManager(), calling the module on every
 * get(). checkNotNullFromProvides turns a null result into a NullPointerException, and caching
 * comes only from wrapping the factory in DoubleCheck.
 */
package sqip.internal;

import android.webkit.CookieManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MasterpassModule_CookieManagerFactory implements Factory<CookieManager> {
  private final MasterpassModule module;

  public MasterpassModule_CookieManagerFactory(MasterpassModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return cookieManager(module);
  }

  public static MasterpassModule_CookieManagerFactory create(MasterpassModule module) {
    return new MasterpassModule_CookieManagerFactory(module);
  }

  public static CookieManager cookieManager(MasterpassModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.cookieManager());
  }
}
