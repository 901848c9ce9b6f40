/*
 * Builds MasterpassWebViewClient objects from four Providers: a cart id observable, an event
 * logger, a Masterpass result observable and a Masterpass URL parser. create() and the constructor
 * only keep the providers. get() resolves all four in field order and passes them to
 * newInstance(), which calls the client constructor directly.
 */
package sqip.internal.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.CartIdObservable;
import sqip.internal.event.EventLogger;

@DaggerGenerated
public final class MasterpassWebViewClient_Factory implements Factory<MasterpassWebViewClient> {
  /**
   * Field order matches the parameter order of newInstance() and the client constructor; the four
   * types all differ, so swapped arguments fail to compile rather than pass wrong values.
   */
  private final Provider<CartIdObservable> cartIdObservableProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<MasterpassResultObservable> masterpassResultObservableProvider;

  private final Provider<MasterpassUrlParser> masterpassUrlParserProvider;

  public MasterpassWebViewClient_Factory(Provider<CartIdObservable> cartIdObservableProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<MasterpassResultObservable> masterpassResultObservableProvider,
      Provider<MasterpassUrlParser> masterpassUrlParserProvider) {
    this.cartIdObservableProvider = cartIdObservableProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.masterpassResultObservableProvider = masterpassResultObservableProvider;
    this.masterpassUrlParserProvider = masterpassUrlParserProvider;
  }

  /**
   * Each call yields a new client and pulls a fresh value from every provider. Any sharing of the
   * observables with other objects depends on how those providers are scoped.
   */
  @Override
  public MasterpassWebViewClient get() {
    return newInstance(cartIdObservableProvider.get(), eventLoggerProvider.get(), masterpassResultObservableProvider.get(), masterpassUrlParserProvider.get());
  }

  public static MasterpassWebViewClient_Factory create(
      Provider<CartIdObservable> cartIdObservableProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<MasterpassResultObservable> masterpassResultObservableProvider,
      Provider<MasterpassUrlParser> masterpassUrlParserProvider) {
    return new MasterpassWebViewClient_Factory(cartIdObservableProvider, eventLoggerProvider, masterpassResultObservableProvider, masterpassUrlParserProvider);
  }

  public static MasterpassWebViewClient newInstance(CartIdObservable cartIdObservable,
      EventLogger eventLogger, MasterpassResultObservable masterpassResultObservable,
      MasterpassUrlParser masterpassUrlParser) {
    return new MasterpassWebViewClient(cartIdObservable, eventLogger, masterpassResultObservable, masterpassUrlParser);
  }
}
