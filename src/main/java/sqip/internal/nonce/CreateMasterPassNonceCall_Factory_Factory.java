/*
 * Builds CreateMasterPassNonceCall.Factory objects for Dagger. It holds one Provider for each of
 * the five constructor dependencies and pulls from them only when get() runs. create() wraps the
 * providers without touching them. get() resolves them in field order and hands the values to
 * newInstance(), which calls the constructor directly and can be used alone when the dependencies
 * are already at hand.
 */
package sqip.internal.nonce;

import android.content.res.Resources;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.DeviceInfo;
import sqip.internal.NetworkMonitor;

@DaggerGenerated
public final class CreateMasterPassNonceCall_Factory_Factory implements Factory<CreateMasterPassNonceCall.Factory> {
  /**
   * The error-response adapter comes first because newInstance() and the Factory constructor take
   * it first, and the five provider fields follow the same order as those parameters.
   */
  private final Provider<JsonAdapter<CreateCardNonceErrorResponse>> cardNonceErrorConverterProvider;

  private final Provider<CreateMasterpassNonceService> createMasterpassNonceServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public CreateMasterPassNonceCall_Factory_Factory(
      Provider<JsonAdapter<CreateCardNonceErrorResponse>> cardNonceErrorConverterProvider,
      Provider<CreateMasterpassNonceService> createMasterpassNonceServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.cardNonceErrorConverterProvider = cardNonceErrorConverterProvider;
    this.createMasterpassNonceServiceProvider = createMasterpassNonceServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.resourcesProvider = resourcesProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Each call asks every provider for a value and constructs a new Factory, so nothing is cached
   * here. Whether the dependencies are shared across calls depends only on how each Provider is
   * scoped.
   */
  @Override
  public CreateMasterPassNonceCall.Factory get() {
    return newInstance(cardNonceErrorConverterProvider.get(), createMasterpassNonceServiceProvider.get(), networkMonitorProvider.get(), resourcesProvider.get(), deviceInfoProvider.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public static CreateMasterPassNonceCall_Factory_Factory create(
      Provider<JsonAdapter<CreateCardNonceErrorResponse>> cardNonceErrorConverterProvider,
      Provider<CreateMasterpassNonceService> createMasterpassNonceServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new CreateMasterPassNonceCall_Factory_Factory(cardNonceErrorConverterProvider, createMasterpassNonceServiceProvider, networkMonitorProvider, resourcesProvider, deviceInfoProvider);
  }

  public static CreateMasterPassNonceCall.Factory newInstance(
      JsonAdapter<CreateCardNonceErrorResponse> cardNonceErrorConverter,
      CreateMasterpassNonceService createMasterpassNonceService, NetworkMonitor networkMonitor,
      Resources resources, DeviceInfo deviceInfo) {
    return new CreateMasterPassNonceCall.Factory(cardNonceErrorConverter, createMasterpassNonceService, networkMonitor, resources, deviceInfo);
  }
}
