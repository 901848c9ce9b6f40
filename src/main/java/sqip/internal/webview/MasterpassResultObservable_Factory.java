/*
 * Supplies MasterpassResultObservable objects, which take no dependencies; get() and newInstance()
 * build a new one on every call.
 */
package sqip.internal.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class MasterpassResultObservable_Factory implements Factory<MasterpassResultObservable> {
  @Override
  public MasterpassResultObservable get() {
    return newInstance();
  }

  public static MasterpassResultObservable_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MasterpassResultObservable newInstance() {
    return new MasterpassResultObservable();
  }

  /**
   * The JVM initializes this holder once, when create() first reads INSTANCE, so every caller of
   * create() gets the same factory.
   */
  private static final class InstanceHolder {
    private static final MasterpassResultObservable_Factory INSTANCE = new MasterpassResultObservable_Factory();
  }
}
