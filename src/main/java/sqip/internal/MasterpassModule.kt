/*
 * Provides the Masterpass pieces: a redirect parser built on a permissive UrlQuerySanitizer, the
 * WebView manager that pairs the Masterpass web view client with the system CookieManager, and the
 * Retrofit service that creates nonces. The parser, manager and service are Singleton-scoped, so
 * one of each is shared across the component.
 */
package sqip.internal

import android.net.UrlQuerySanitizer
import android.webkit.CookieManager
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import javax.inject.Singleton
import retrofit2.Retrofit
import sqip.internal.nonce.CreateMasterpassNonceService
import sqip.internal.webview.MasterpassUrlParser
import sqip.internal.webview.MasterpassWebViewClient
import sqip.internal.webview.WebViewManager

@Module
internal class MasterpassModule {
  @Qualifier
  @Retention(AnnotationRetention.RUNTIME)
  annotation class SquareMastercardId

  /**
   * The checkout id that Mastercard assigns to Square; this value is a placeholder.
   */
  @Provides
  @SquareMastercardId
  fun squareMastercardId(): String = "square-checkout-placeholder"

  /**
   * Reads every query parameter of the redirect, so that the parser finds `mpstatus`,
   * `oauth_token` and `oauth_verifier`.
   */
  @Provides
  @Singleton
  fun urlQuerySanitizer(): UrlQuerySanitizer = UrlQuerySanitizer().apply {
    // An unconfigured sanitizer drops every parameter that was not registered, which here would be
    // all of them.
    allowUnregisteredParamaters = true
    // Values keep every character except NUL, so tokens reach the parser unaltered.
    unregisteredParameterValueSanitizer = UrlQuerySanitizer.getAllButNulLegal()
  }

  @Provides
  @Singleton
  fun masterpassUrlParser(urlQuerySanitizer: UrlQuerySanitizer) = MasterpassUrlParser(urlQuerySanitizer)

  @Provides
  @Singleton
  fun cookieManager(): CookieManager = CookieManager.getInstance()

  @Provides
  @Singleton
  fun webViewManager(masterpassWebViewClient: MasterpassWebViewClient, cookieManager: CookieManager) =
    WebViewManager(masterpassWebViewClient, cookieManager)

  @Provides
  @Singleton
  fun masterpassNonceService(retrofit: Retrofit): CreateMasterpassNonceService =
    retrofit.create(CreateMasterpassNonceService::class.java)
}
