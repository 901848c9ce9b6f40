/*
 * Supplies the Square Mastercard id string from MasterpassModule, calling the module on every
 * get(). The static squareMastercardId method lets callers skip the factory object, and a null id
 * raises NullPointerException.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MasterpassModule_SquareMastercardIdFactory implements Factory<String> {
  private final MasterpassModule module;

  public MasterpassModule_SquareMastercardIdFactory(MasterpassModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return squareMastercardId(module);
  }

  public static MasterpassModule_SquareMastercardIdFactory create(MasterpassModule module) {
    return new MasterpassModule_SquareMastercardIdFactory(module);
  }

  public static String squareMastercardId(MasterpassModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.squareMastercardId());
  }
}
