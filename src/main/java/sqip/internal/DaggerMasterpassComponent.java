/*
 * Wires the Masterpass checkout object graph by hand. The builder takes an optional
 * MasterpassModule, and the constructor stores it and runs initialize, which chains providers for
 * HTTP, event logging, the web view and nonce services. Providers wrapped in DoubleCheck build
 * their value once per component and return it after that, while the others build anew on every
 * get(). The two public entry points, masterpassActivityController and createNonceCallFactory,
 * pull from these providers and add objects built fresh per call, such as Resources,
 * NetworkMonitor and DeviceInfo. A component instance is the scope, so two components never share
 * cached values.
 */
package sqip.internal;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.UrlQuerySanitizer;
import android.webkit.CookieManager;

import com.squareup.common.truststore.SquareTruststore;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import sqip.internal.event.EventLogger;
import sqip.internal.event.EventLogger_Real_Factory;
import sqip.internal.event.EventModule;
import sqip.internal.event.EventModule_EventJsonAdapterFactory;
import sqip.internal.event.EventModule_EventStreamServiceFactory;
import sqip.internal.event.EventModule_EventsUploadExecutorFactory;
import sqip.internal.event.EventModule_RetrofitFactory;
import sqip.internal.event.EventStreamService;
import sqip.internal.event.IapEventJsonData;
import sqip.internal.nonce.CreateCardNonceErrorResponse;
import sqip.internal.nonce.CreateMasterPassNonceCall;
import sqip.internal.nonce.CreateMasterpassNonceService;
import sqip.internal.webview.MasterpassResultObservable;
import sqip.internal.webview.MasterpassResultObservable_Factory;
import sqip.internal.webview.MasterpassUrlParser;
import sqip.internal.webview.MasterpassWebViewClient;
import sqip.internal.webview.MasterpassWebViewClient_Factory;
import sqip.internal.webview.WebViewManager;

@DaggerGenerated
public final class DaggerMasterpassComponent implements MasterpassComponent {
  private final DaggerMasterpassComponent masterpassComponent = this;

  /**
   * Each Provider field is assigned only in initialize; none is final, so each stays null until
   * the constructor has run initialize.
   */
  private Provider<CartIdObservable> cartIdObservableProvider;

  private Provider<SquareTruststore> squareTruststoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<String> squareDeviceIdProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<String> eventsUrlProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<EventStreamService> eventStreamServiceProvider;

  private Provider<ExecutorService> eventsUploadExecutorProvider;

  private Provider<JsonAdapter<IapEventJsonData>> eventJsonAdapterProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<ApkInfo> apkInfoProvider;

  private Provider<EventLogger.Real> realProvider;

  private Provider<String> mastercardUrlProvider;

  private Provider<MasterpassResultObservable> masterpassResultObservableProvider;

  private Provider<UrlQuerySanitizer> urlQuerySanitizerProvider;

  private Provider<MasterpassUrlParser> masterpassUrlParserProvider;

  private Provider<MasterpassWebViewClient> masterpassWebViewClientProvider;

  private Provider<CookieManager> cookieManagerProvider;

  private Provider<WebViewManager> webViewManagerProvider;

  private Provider<JsonAdapter<CreateCardNonceErrorResponse>>
      createCardNonceErrorResponseAdapterProvider;

  private Provider<String> paymentUrlProvider;

  private Provider<Retrofit> retrofitProvider2;

  private Provider<CreateMasterpassNonceService> masterpassNonceServiceProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<String> installerPackageNameProvider;

  private final MasterpassModule masterpassModule;

  /**
   * The module field must be assigned before initialize runs, because initialize hands the field,
   * not its parameter, to the module-backed factories.
   */
  private DaggerMasterpassComponent(MasterpassModule masterpassModuleParam) {
    this.masterpassModule = masterpassModuleParam;
    initialize(masterpassModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so it always uses a default MasterpassModule.
   */
  public static MasterpassComponent create() {
    return builder().build();
  }

  /**
   * Looks up Resources afresh on every call instead of caching them; resourcesProvider is a
   * separate unscoped path that feeds only the event logger.
   */
  private Resources resources() {
    return AndroidModule_ResourcesFactory.resources(AndroidModule_ApplicationFactory.application());
  }

  /**
   * Builds a new NetworkMonitor on each call, but every one wraps the single cached
   * ConnectivityManager.
   */
  private NetworkMonitor networkMonitor() {
    return new NetworkMonitor(connectivityManagerProvider.get());
  }

  /**
   * Each call makes a new DeviceInfo from the cached installer name and device id. The Locale
   * provider itself is passed rather than a Locale, and because it is unscoped, every get() on it
   * asks the factory again.
   */
  private DeviceInfo deviceInfo() {
    return new DeviceInfo(
        installerPackageNameProvider.get(),
        provideLocaleProvider,
        AndroidModule_ApplicationFactory.application(),
        squareDeviceIdProvider.get());
  }

  /**
   * Order matters here: each provider must be assigned before it is handed to a later factory, or
   * that factory would hold null. For example, squareDeviceIdProvider is built from
   * sharedPreferencesProvider and then feeds both the header interceptor and the event logger.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MasterpassModule masterpassModuleParam) {
    this.cartIdObservableProvider = DoubleCheck.provider(CartIdObservable_Factory.create());
    this.squareTruststoreProvider =
        DoubleCheck.provider(
            HttpModule_SquareTruststoreFactory.create(AndroidModule_ApplicationFactory.create()));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            HttpModule_SharedPreferencesFactory.create(AndroidModule_ApplicationFactory.create()));
    this.squareDeviceIdProvider =
        DoubleCheck.provider(HttpModule_SquareDeviceIdFactory.create(sharedPreferencesProvider));
    // Left unscoped, so each get() asks the factory anew instead of reusing a first value.
    this.provideLocaleProvider =
        HttpModule_ProvideLocaleFactory.create(AndroidModule_ApplicationFactory.create());
    this.squareHeadersInterceptorProvider =
        SquareHeadersInterceptor_Factory.create(squareDeviceIdProvider, provideLocaleProvider);
    // One OkHttpClient per component, built from the truststore, header interceptor and gzip
    // interceptor. Both Retrofit instances below share it.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_OkHttpClientFactory.create(
                squareTruststoreProvider,
                squareHeadersInterceptorProvider,
                GzipRequestInterceptor_Factory.create()));
    this.moshiProvider = DoubleCheck.provider(HttpModule_MoshiFactory.create());
    this.eventsUrlProvider = DoubleCheck.provider(UrlModule_EventsUrlFactory.create());
    // Retrofit bound to the events URL. retrofitProvider2 further down is a second instance on the
    // same client and Moshi but with the payment URL.
    this.retrofitProvider =
        DoubleCheck.provider(
            EventModule_RetrofitFactory.create(
                okHttpClientProvider, moshiProvider, eventsUrlProvider));
    this.eventStreamServiceProvider =
        DoubleCheck.provider(EventModule_EventStreamServiceFactory.create(retrofitProvider));
    this.eventsUploadExecutorProvider =
        DoubleCheck.provider(EventModule_EventsUploadExecutorFactory.create());
    this.eventJsonAdapterProvider =
        DoubleCheck.provider(EventModule_EventJsonAdapterFactory.create(moshiProvider));
    this.resourcesProvider =
        AndroidModule_ResourcesFactory.create(AndroidModule_ApplicationFactory.create());
    this.apkInfoProvider = ApkInfo_Factory.create(AndroidModule_ApplicationFactory.create());
    // The event logger is cached, so the web view client and every controller from this component
    // share one logger and its upload executor.
    this.realProvider =
        DoubleCheck.provider(
            EventLogger_Real_Factory.create(
                eventStreamServiceProvider,
                eventsUploadExecutorProvider,
                eventJsonAdapterProvider,
                resourcesProvider,
                apkInfoProvider,
                provideLocaleProvider,
                squareDeviceIdProvider));
    this.mastercardUrlProvider = DoubleCheck.provider(UrlModule_MastercardUrlFactory.create());
    this.masterpassResultObservableProvider =
        DoubleCheck.provider(MasterpassResultObservable_Factory.create());
    this.urlQuerySanitizerProvider =
        DoubleCheck.provider(MasterpassModule_UrlQuerySanitizerFactory.create(masterpassModule));
    this.masterpassUrlParserProvider =
        DoubleCheck.provider(
            MasterpassModule_MasterpassUrlParserFactory.create(
                masterpassModule, urlQuerySanitizerProvider));
    // Not cached itself, but it is read only through webViewManagerProvider, which is cached, so
    // one client is built per component. The raw cast drops the Real type argument so the logger
    // provider can be handed to the client factory; the unchecked warning this raises is what
    // @SuppressWarnings on initialize covers.
    this.masterpassWebViewClientProvider =
        MasterpassWebViewClient_Factory.create(
            cartIdObservableProvider,
            (Provider) realProvider,
            masterpassResultObservableProvider,
            masterpassUrlParserProvider);
    this.cookieManagerProvider =
        DoubleCheck.provider(MasterpassModule_CookieManagerFactory.create(masterpassModule));
    this.webViewManagerProvider =
        DoubleCheck.provider(
            MasterpassModule_WebViewManagerFactory.create(
                masterpassModule, masterpassWebViewClientProvider, cookieManagerProvider));
    this.createCardNonceErrorResponseAdapterProvider =
        DoubleCheck.provider(
            HttpModule_CreateCardNonceErrorResponseAdapterFactory.create(moshiProvider));
    this.paymentUrlProvider = DoubleCheck.provider(UrlModule_PaymentUrlFactory.create());
    // Same OkHttpClient and Moshi as the events Retrofit, but a different base URL.
    this.retrofitProvider2 =
        DoubleCheck.provider(
            HttpModule_RetrofitFactory.create(okHttpClientProvider, moshiProvider, paymentUrlProvider));
    this.masterpassNonceServiceProvider =
        DoubleCheck.provider(
            MasterpassModule_MasterpassNonceServiceFactory.create(masterpassModule, retrofitProvider2));
    this.connectivityManagerProvider =
        DoubleCheck.provider(
            HttpModule_ConnectivityManagerFactory.create(AndroidModule_ApplicationFactory.create()));
    this.installerPackageNameProvider =
        DoubleCheck.provider(
            HttpModule_InstallerPackageNameFactory.create(AndroidModule_ApplicationFactory.create()));
  }

  /**
   * Every call builds a new controller. It shares the cached cart id observable, logger, result
   * observable and web view manager, but gets its own nonce factory, Resources and a mastercard id
   * read from the module.
   */
  @Override
  public SecureRemoteCommerceActivityController masterpassActivityController() {
    return new SecureRemoteCommerceActivityController(
        cartIdObservableProvider.get(),
        realProvider.get(),
        createNonceCallFactory(),
        mastercardUrlProvider.get(),
        masterpassResultObservableProvider.get(),
        resources(),
        MasterpassModule_SquareMastercardIdFactory.squareMastercardId(masterpassModule),
        webViewManagerProvider.get());
  }

  /**
   * Each call returns a new factory. The error adapter and nonce service are shared, while
   * NetworkMonitor, Resources and DeviceInfo are built fresh for it.
   */
  @Override
  public CreateMasterPassNonceCall.Factory createNonceCallFactory() {
    return new CreateMasterPassNonceCall.Factory(
        createCardNonceErrorResponseAdapterProvider.get(),
        masterpassNonceServiceProvider.get(),
        networkMonitor(),
        resources(),
        deviceInfo());
  }

  public static final class Builder {
    private MasterpassModule masterpassModule;

    private Builder() {}

    /**
     * Optional; passing null throws NullPointerException here rather than at build time.
     */
    public Builder masterpassModule(MasterpassModule masterpassModule) {
      this.masterpassModule = Preconditions.checkNotNull(masterpassModule);
      return this;
    }

    /**
     * Only null-checks the argument and returns the builder. The module object is not stored, so
     * nothing in it reaches the component. The same holds for eventModule, httpModule and
     * urlModule.
     */
    @Deprecated
    public Builder androidModule(AndroidModule androidModule) {
      Preconditions.checkNotNull(androidModule);
      return this;
    }

    @Deprecated
    public Builder eventModule(EventModule eventModule) {
      Preconditions.checkNotNull(eventModule);
      return this;
    }

    @Deprecated
    public Builder httpModule(HttpModule httpModule) {
      Preconditions.checkNotNull(httpModule);
      return this;
    }

    @Deprecated
    public Builder urlModule(UrlModule urlModule) {
      Preconditions.checkNotNull(urlModule);
      return this;
    }

    /**
     * Falls back to a new MasterpassModule when none was set, so create() and a bare builder give
     * the same result.
     */
    public MasterpassComponent build() {
      if (masterpassModule == null) {
        this.masterpassModule = new MasterpassModule();
      }
      return new DaggerMasterpassComponent(masterpassModule);
    }
  }
}
