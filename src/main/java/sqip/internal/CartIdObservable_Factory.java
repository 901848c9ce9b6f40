/*
 * Supplies CartIdObservable instances for injection: create() hands back one shared factory, and
 * each get() or newInstance() call builds a new CartIdObservable that has no dependencies.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class CartIdObservable_Factory implements Factory<CartIdObservable> {
  @Override
  public CartIdObservable get() {
    return newInstance();
  }

  public static CartIdObservable_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CartIdObservable newInstance() {
    return new CartIdObservable();
  }

  private static final class InstanceHolder {
    private static final CartIdObservable_Factory INSTANCE = new CartIdObservable_Factory();
  }
}
