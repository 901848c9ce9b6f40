/*
 * Decides where the Masterpass web view may navigate and turns redirects into a result. Each
 * navigation is logged with the cart id and host. Square hosts are parsed for the outcome,
 * allow-listed Mastercard hosts load normally, and any other host cancels the session. The outcome
 * is stored in the shared MasterpassResultObservable.
 */
package sqip.internal.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import sqip.internal.CartIdObservable
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent.SecureRemoteCommerce.MastercardRedirect
import sqip.internal.webview.MasterpassResult.Cancel

internal class MasterpassWebViewClient @Inject constructor(
  private val cartIdObservable: CartIdObservable,
  private val eventLogger: EventLogger,
  private val masterpassResultObservable: MasterpassResultObservable,
  private val masterpassUrlParser: MasterpassUrlParser
) : WebViewClient() {

  /**
   * Only exact host matches are allowed here, so subdomains of these hosts fall through to cancel.
   */
  private val thirdPartyAllowList = listOf(
    "src.mastercard.com",
    "sandbox.src.mastercard.com"
  )

  override fun shouldOverrideUrlLoading(
    view: WebView?,
    request: WebResourceRequest?
  ): Boolean {
    val host = request?.url?.host
    eventLogger.log(MastercardRedirect(cartIdObservable.id, host ?: ""))

    return when {
      isDomainOrSubdomain(host, "squareup.com") || isDomainOrSubdomain(host, "squareupsandbox.com") -> {
        masterpassResultObservable.result = masterpassUrlParser.parseUrl(
          request!!.url.toString()
        )
        true
      }
      isAllowed(host) -> false // No need to override URL loading
      else -> {
        masterpassResultObservable.result = Cancel
        true
      }
    }
  }

  private fun isAllowed(host: String?): Boolean = thirdPartyAllowList.contains(host)

  private fun isDomainOrSubdomain(
    host: String?,
    domain: String
  ): Boolean {
    if (host == null) return false
    // Matches the domain itself or any subdomain, ignoring case: "pay.squareup.com" matches
    // "squareup.com", but "notsquareup.com" does not, because of the leading dot.
    return host.equals(domain, ignoreCase = true) ||
        host.endsWith(".$domain", ignoreCase = true)
  }
}
