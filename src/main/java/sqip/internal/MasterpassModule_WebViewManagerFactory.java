/*
 * Supplies a WebViewManager by resolving a MasterpassWebViewClient and a CookieManager from their
 * providers and handing both to MasterpassModule.webViewManager. The static webViewManager method
 * does the module call and null check, so code that already holds both objects can bypass the
 * providers.
 */
package sqip.internal;

import android.webkit.CookieManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sqip.internal.webview.MasterpassWebViewClient;
import sqip.internal.webview.WebViewManager;

@DaggerGenerated
public final class MasterpassModule_WebViewManagerFactory implements Factory<WebViewManager> {
  private final MasterpassModule module;

  private final Provider<MasterpassWebViewClient> masterpassWebViewClientProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public MasterpassModule_WebViewManagerFactory(
      MasterpassModule module,
      Provider<MasterpassWebViewClient> masterpassWebViewClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.masterpassWebViewClientProvider = masterpassWebViewClientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public WebViewManager get() {
    // Both providers are resolved on every get(), the client before the cookie manager. If either
    // provider is unscoped, each manager receives its own new instance. A null manager from the
    // module throws NullPointerException.
    return webViewManager(
        module, masterpassWebViewClientProvider.get(), cookieManagerProvider.get());
  }

  public static MasterpassModule_WebViewManagerFactory create(
      MasterpassModule module,
      Provider<MasterpassWebViewClient> masterpassWebViewClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new MasterpassModule_WebViewManagerFactory(
        module, masterpassWebViewClientProvider, cookieManagerProvider);
  }

  public static WebViewManager webViewManager(
      MasterpassModule instance,
      MasterpassWebViewClient masterpassWebViewClient,
      CookieManager cookieManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.webViewManager(masterpassWebViewClient, cookieManager));
  }
}
