/*
 * Builds the Masterpass nonce service by resolving a Retrofit from the given provider and passing
 * it to MasterpassModule.masterpassNonceService. Each get() resolves Retrofit first and then calls
 * the module, and a null service is rejected with a NullPointerException.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqip.internal.nonce.CreateMasterpassNonceService;

@DaggerGenerated
public final class MasterpassModule_MasterpassNonceServiceFactory
    implements Factory<CreateMasterpassNonceService> {
  private final MasterpassModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MasterpassModule_MasterpassNonceServiceFactory(
      MasterpassModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreateMasterpassNonceService get() {
    // The Retrofit is fetched on every get(); whether it is new or shared depends on the provider
    // passed to create.
    return masterpassNonceService(module, retrofitProvider.get());
  }

  public static MasterpassModule_MasterpassNonceServiceFactory create(
      MasterpassModule module, Provider<Retrofit> retrofitProvider) {
    return new MasterpassModule_MasterpassNonceServiceFactory(module, retrofitProvider);
  }

  public static CreateMasterpassNonceService masterpassNonceService(
      MasterpassModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.masterpassNonceService(retrofit));
  }
}
