/*
 * Builds WebViewManager objects from a MasterpassWebViewClient Provider and a CookieManager
 * Provider. get() resolves both on each call and passes them to newInstance(), which calls the
 * manager constructor directly.
 */
package sqip.internal.webview;

import android.webkit.CookieManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WebViewManager_Factory implements Factory<WebViewManager> {
  private final Provider<MasterpassWebViewClient> masterpassWebViewClientProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public WebViewManager_Factory(Provider<MasterpassWebViewClient> masterpassWebViewClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.masterpassWebViewClientProvider = masterpassWebViewClientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  /**
   * Every call constructs a new WebViewManager. The client comes from whatever Provider was passed
   * in, so sharing one client with other code needs a scoped provider.
   */
  @Override
  public WebViewManager get() {
    return newInstance(masterpassWebViewClientProvider.get(), cookieManagerProvider.get());
  }

  public static WebViewManager_Factory create(
      Provider<MasterpassWebViewClient> masterpassWebViewClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new WebViewManager_Factory(masterpassWebViewClientProvider, cookieManagerProvider);
  }

  public static WebViewManager newInstance(MasterpassWebViewClient masterpassWebViewClient,
      CookieManager cookieManager) {
    return new WebViewManager(masterpassWebViewClient, cookieManager);
  }
}
