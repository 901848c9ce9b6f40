/*
 * Drives SecureRemoteCommerceActivity under Robolectric against a StubServer. Each screen is
 * launched from the intent that a host activity starts for a result. URL clicks are simulated
 * through the installed WebViewClient, and results are read back through
 * SecureRemoteCommerce.handleActivityResult. The tests cover the page URL built from the amount,
 * which hosts load or end the flow, the uploaded events, child windows, recreation and the back
 * button.
 */
package sqip.internal

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Handler
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.InAppPaymentsSdk
import sqip.SecureRemoteCommerce
import sqip.SecureRemoteCommerceNonceResult
import sqip.SecureRemoteCommerceNonceResult.Error.Code.INCOMPLETE_FLOW
import sqip.example.CheckoutExample
import sqip.example.CheckoutExample.Companion.link
import sqip.example.CheckoutExample.Companion.request
import sqip.example.CheckoutExample.Companion.waitFor
import sqip.internal.webview.MasterpassWebChromeClient
import sqip.internal.webview.MasterpassWebViewClient
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SecureRemoteCommerceActivityTest {
  private val server = StubServer()

  @Before fun pointAtStubServer() = server.pointUrlSettingsHere()

  /**
   * Each test instance gets its own server, opened with the class and closed here.
   */
  @After fun stopServer() = server.close()

  /**
   * Builds the host activity, calls pay(amount), grabs the intent it started for a result, and
   * launches the checkout screen with that intent through full setup.
   */
  private fun launch(amount: Int = 1999) = Robolectric.buildActivity(
    SecureRemoteCommerceActivity::class.java,
    Robolectric.buildActivity(CheckoutExample.AppActivity::class.java).setup().get().let {
      it.pay(amount)
      shadowOf(it).nextStartedActivityForResult.intent
    }
  ).setup()

  private val SecureRemoteCommerceActivity.webView get() = requireViewById<WebView>(R.id.sqip_web_view)

  /**
   * Returns the WebViewClient's decision: false lets the WebView load the URL, and true means the
   * client handled it itself.
   */
  private fun SecureRemoteCommerceActivity.follow(url: String) =
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))

  /**
   * If the callback has not run by the time this returns, the non-null assertion fails the test.
   */
  private fun SecureRemoteCommerceActivity.result(): SecureRemoteCommerceNonceResult {
    var result: SecureRemoteCommerceNonceResult? = null
    SecureRemoteCommerce.handleActivityResult(shadowOf(this).resultIntent) { result = it }
    return result!!
  }

  private fun assertIncompleteFlow(result: SecureRemoteCommerceNonceResult) {
    assertEquals(INCOMPLETE_FLOW, result.errorValue.code)
    assertEquals("Click to Pay could not verify the card. Please try again.", result.errorValue.message)
    assertEquals("The Click to Pay flow ended before a card was chosen.", result.errorValue.debugMessage)
  }

  @Test
  fun startLoadsTheMastercardPageForANewCartAndTheAmountAsDecimal() {
    // Amounts are in cents: 5 becomes 0.05, 42 becomes 0.42 and 1999 becomes 19.99 in the amount
    // parameter.
    val cartIds = mapOf(5 to "0.05", 42 to "0.42", 1999 to "19.99").map { (amount, decimal) ->
      val webView = launch(amount).get().webView
      val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
      assertEquals(server.mastercardUrl, url.toString().substringBefore('?'))
      assertEquals(decimal, url.getQueryParameter("amount"))
      assertEquals("USD", url.getQueryParameter("currency"))
      assertEquals("master,amex,visa", url.getQueryParameter("allowedCardTypes"))
      with(webView.settings) {
        assertTrue(javaScriptEnabled && domStorageEnabled && javaScriptCanOpenWindowsAutomatically)
        assertTrue(supportMultipleWindows())
      }
      assertTrue(shadowOf(webView).webViewClient is MasterpassWebViewClient)
      assertTrue(shadowOf(webView).webChromeClient is MasterpassWebChromeClient)
      url.getQueryParameter("cartId")
    }
    // Three launches must yield three distinct cart ids.
    assertEquals(3, cartIds.toSet().size)
  }

  @Test
  fun mastercardHostsLoadInPlaceAndASquareRedirectEndsTheFlow() {
    val screen = launch().get()
    // Both checkout hosts load inside the WebView and leave the screen open.
    assertFalse(screen.follow("https://src.mastercard.com/checkout"))
    assertFalse(screen.follow("https://sandbox.src.mastercard.com/checkout"))
    assertFalse(screen.isFinishing)
    // A redirect to the payment sandbox host is taken over and finishes the screen; with
    // mpstatus=failure, the result is an incomplete flow.
    assertTrue(screen.follow("https://pay.squareupsandbox.com/callback?mpstatus=failure"))
    assertTrue(screen.isFinishing)
    assertIncompleteFlow(screen.result())
  }

  @Test
  fun anotherHostCancelsAndTheFlowsEventsAreUploaded() {
    val screen = launch().get()
    val cartId = Uri.parse(shadowOf(screen.webView).lastLoadedUrl).getQueryParameter("cartId")
    // A host outside the expected ones is also taken over and reads as an incomplete flow, even
    // though it carries mpstatus=success.
    assertTrue(screen.follow("https://evilsquareup.com/callback?mpstatus=success"))
    assertIncompleteFlow(screen.result())
    // Uploads run off the main thread, so the test waits for all four events. associate keeps
    // their order and assumes each event name appears once.
    waitFor { server.events.size == 4 }
    val events = server.events.associate { it["event_name"] to it["event_values"] as Map<*, *> }
    assertEquals(listOf("src_started", "src_mastercard_redirect", "src_mastercard_canceled", "src_nonce_error"), events.keys.toList())
    val started = events.getValue("src_started")
    assertEquals(cartId, started["cart_id"])
    // elapsed_millis arrives as a string because IapEvent turns its values into strings; it must
    // be under one day, or 86,400,000 ms.
    assertTrue((started["elapsed_millis"] as String).toLong() < 86_400_000)
    assertEquals("evilsquareup.com", events.getValue("src_mastercard_redirect")["host"])
    assertEquals(cartId, events.getValue("src_nonce_error")["cart_id"])
  }

  @Test
  fun windowsThePageOpensStackAsChildrenAndCloseAway() {
    val webView = launch().get().webView
    // The message carries a WebViewTransport, which onCreateWindow fills with the child WebView it
    // creates.
    val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = webView.WebViewTransport() }
    assertTrue(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, message))
    // The child is added as the first view inside the parent WebView.
    val child = webView.getChildAt(0) as WebView
    assertEquals(child, (message.obj as WebView.WebViewTransport).webView)
    assertTrue(shadowOf(child).webViewClient is MasterpassWebViewClient)
    assertTrue(child.settings.javaScriptEnabled)
    // Closing the child removes it, but closing the top-level WebView leaves it attached.
    shadowOf(child).webChromeClient.onCloseWindow(child)
    assertEquals(0, webView.childCount)
    shadowOf(webView).webChromeClient.onCloseWindow(webView)
    assertTrue(webView.parent != null)
  }

  @Test
  fun aRecreatedScreenKeepsItsFlow() {
    val controller = launch()
    val link = link(controller.get().webView, "card-0")
    // State is saved both before and after recreation so the three flow keys can be compared.
    val before = Bundle().also { controller.saveInstanceState(it) }
    controller.recreate()
    val after = Bundle().also { controller.saveInstanceState(it) }
    val screen = controller.get()
    assertTrue(shadowOf(screen.webView).webViewClient is MasterpassWebViewClient)
    assertTrue(shadowOf(screen.webView).webChromeClient is MasterpassWebChromeClient)
    val url = Uri.parse(shadowOf(screen.webView).lastLoadedUrl)
    // The recreated page reloads with the cart id from the saved state rather than a new one.
    assertEquals(before.getString("CART_ID_KEY"), url.getQueryParameter("cartId"))
    assertTrue(screen.follow(link))
    waitFor { screen.isFinishing }
    assertEquals("5454", screen.result().successValue.card.lastFourDigits)
    for (key in listOf("APPLICATION_ID_KEY", "CART_ID_KEY", "VERIFICATION_START_KEY")) {
      assertNotEquals(null, before.get(key))
      assertEquals(before.get(key), after.get(key))
    }
    // At this point the saved logger state holds exactly one pending event, src_started.
    assertTrue(after.getStringArrayList("sqip.internal.event.EVENTS")!!.single().contains("src_started"))
    // Changing the application id and then restoring from the earlier bundle shows that the saved
    // id is written back to the SDK.
    InAppPaymentsSdk.squareApplicationId = "sandbox-sq0idb-other"
    Robolectric.buildActivity(SecureRemoteCommerceActivity::class.java, controller.intent).setup(before)
    assertEquals(before.getString("APPLICATION_ID_KEY"), InAppPaymentsSdk.squareApplicationId)
  }

  @Test
  fun aScreenClosedByBackReadsAsAnIncompleteFlow() {
    val screen = launch().get()
    // Leaving by back press finishes the screen with the same incomplete-flow result.
    screen.onBackPressed()
    assertTrue(screen.isFinishing)
    assertIncompleteFlow(screen.result())
  }
}
