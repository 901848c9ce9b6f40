/*
 * Builds a SecureRemoteCommerceActivityController from eight providers: the cart id observable,
 * event logger, nonce call factory, Mastercard base URL, result observable, Resources, Square
 * Mastercard id and web view manager. create stores the providers, and get() resolves each once
 * per call and hands the values to newInstance, which calls the constructor in the same order. No
 * value is cached here, so every get() yields a new controller, and its parts are shared only if
 * their providers cache.
 */
package sqip.internal;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.event.EventLogger;
import sqip.internal.nonce.CreateMasterPassNonceCall;
import sqip.internal.webview.MasterpassResultObservable;
import sqip.internal.webview.WebViewManager;

@DaggerGenerated
public final class SecureRemoteCommerceActivityController_Factory
    implements Factory<SecureRemoteCommerceActivityController> {
  private final Provider<CartIdObservable> cartIdObservableProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<CreateMasterPassNonceCall.Factory> nonceServiceFactoryProvider;

  /**
   * Two providers are plain String: this one gives the Mastercard base URL and
   * squareMastercardIdProvider gives the id. Type checking cannot tell them apart, so swapping
   * them in create or in the constructor would silently pass the id as a URL.
   */
  private final Provider<String> mastercardBaseUrlProvider;

  private final Provider<MasterpassResultObservable> masterpassResultObservableProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<String> squareMastercardIdProvider;

  private final Provider<WebViewManager> webViewManagerProvider;

  public SecureRemoteCommerceActivityController_Factory(
      Provider<CartIdObservable> cartIdObservableProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<CreateMasterPassNonceCall.Factory> nonceServiceFactoryProvider,
      Provider<String> mastercardBaseUrlProvider,
      Provider<MasterpassResultObservable> masterpassResultObservableProvider,
      Provider<Resources> resourcesProvider,
      Provider<String> squareMastercardIdProvider,
      Provider<WebViewManager> webViewManagerProvider) {
    this.cartIdObservableProvider = cartIdObservableProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.nonceServiceFactoryProvider = nonceServiceFactoryProvider;
    this.mastercardBaseUrlProvider = mastercardBaseUrlProvider;
    this.masterpassResultObservableProvider = masterpassResultObservableProvider;
    this.resourcesProvider = resourcesProvider;
    this.squareMastercardIdProvider = squareMastercardIdProvider;
    this.webViewManagerProvider = webViewManagerProvider;
  }

  @Override
  public SecureRemoteCommerceActivityController get() {
    // Each provider is read in parameter order before the controller exists, so a provider that
    // throws stops construction before any controller is made.
    return newInstance(
        cartIdObservableProvider.get(),
        eventLoggerProvider.get(),
        nonceServiceFactoryProvider.get(),
        mastercardBaseUrlProvider.get(),
        masterpassResultObservableProvider.get(),
        resourcesProvider.get(),
        squareMastercardIdProvider.get(),
        webViewManagerProvider.get());
  }

  public static SecureRemoteCommerceActivityController_Factory create(
      Provider<CartIdObservable> cartIdObservableProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<CreateMasterPassNonceCall.Factory> nonceServiceFactoryProvider,
      Provider<String> mastercardBaseUrlProvider,
      Provider<MasterpassResultObservable> masterpassResultObservableProvider,
      Provider<Resources> resourcesProvider,
      Provider<String> squareMastercardIdProvider,
      Provider<WebViewManager> webViewManagerProvider) {
    return new SecureRemoteCommerceActivityController_Factory(
        cartIdObservableProvider,
        eventLoggerProvider,
        nonceServiceFactoryProvider,
        mastercardBaseUrlProvider,
        masterpassResultObservableProvider,
        resourcesProvider,
        squareMastercardIdProvider,
        webViewManagerProvider);
  }

  /**
   * Takes values that are already resolved, so callers holding the objects can build a controller
   * without providers. The argument order must match the controller constructor, with the base URL
   * before the Mastercard id among the two String arguments.
   */
  public static SecureRemoteCommerceActivityController newInstance(
      CartIdObservable cartIdObservable,
      EventLogger eventLogger,
      CreateMasterPassNonceCall.Factory nonceServiceFactory,
      String mastercardBaseUrl,
      MasterpassResultObservable masterpassResultObservable,
      Resources resources,
      String squareMastercardId,
      WebViewManager webViewManager) {
    return new SecureRemoteCommerceActivityController(
        cartIdObservable,
        eventLogger,
        nonceServiceFactory,
        mastercardBaseUrl,
        masterpassResultObservable,
        resources,
        squareMastercardId,
        webViewManager);
  }
}
