package sqip.example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.InAppPaymentsSdk
import sqip.SecureRemoteCommerce
import sqip.SecureRemoteCommerceNonceResult
import sqip.SecureRemoteCommerceParameters
import stubserver.StubServer

/**
 * The example: an app pays an amount through Click to Pay, against the stub servers, with
 * Robolectric as the device. Run it with
 * `mvn -B test -Dtest=CheckoutExample -Damount=1999 -Dchoice=card-0` (or `-Dchoice=cancel`).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutExample {
  /** The app: sets its application id, asks for the payment and reads the result. */
  class AppActivity : Activity() {
    /**
     * Stays null until handleActivityResult calls back, so a result with another request code
     * leaves it null.
     */
    var result: SecureRemoteCommerceNonceResult? = null

    fun pay(amount: Int) {
      // The id has to be set before the screen starts; the sandbox- prefix picks Square's sandbox.
      InAppPaymentsSdk.squareApplicationId = "sandbox-sq0idb-example"
      SecureRemoteCommerce.startSecureRemoteCommerceActivityForResult(
        this, SecureRemoteCommerceParameters(amount)
      )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      if (requestCode == SecureRemoteCommerce.DEFAULT_SECURE_REMOTE_COMMERCE_REQUEST_CODE) {
        SecureRemoteCommerce.handleActivityResult(data) { result = it }
      }
    }
  }

  @Test
  fun checkout() {
    StubServer().use { server ->
      server.pointUrlSettingsHere()
      // -Damount and -Dchoice override the defaults, 1999 (19.99) and card-0.
      val result = checkout(Integer.getInteger("amount", 1999), System.getProperty("choice", "card-0"))
      println(
        if (result is SecureRemoteCommerceNonceResult.Success) {
          "nonce: ${result.nonce}\ncard: ${result.card}"
        } else {
          "error: ${result.errorValue}"
        }
      )
      // Keeps the looper running until the stub server has an event, so the server stays open for
      // the screen's events.
      waitFor { server.events.isNotEmpty() }
    }
  }

  companion object {
    /**
     * Plays the device: starts the screen the app asked for, fetches the page its WebView loads,
     * follows the link with id [choice] as the WebView would, and hands the screen's result back.
     */
    fun checkout(amount: Int, choice: String): SecureRemoteCommerceNonceResult {
      val app = Robolectric.buildActivity(AppActivity::class.java).setup().get()
      app.pay(amount)
      // Robolectric records the requested start instead of launching it.
      val started = shadowOf(app).nextStartedActivityForResult
      @Suppress("UNCHECKED_CAST")
      val screenClass = Class.forName(started.intent.component!!.className) as Class<Activity>
      val screen = Robolectric.buildActivity(screenClass, started.intent).setup().get()
      val webView = findWebView(screen.window.decorView)!!
      // Handing the link to the client stands in for a tap; the client's handling finishes the
      // screen.
      shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link(webView, choice)))
      waitFor { screen.isFinishing }
      // Delivers the screen's result to the app's onActivityResult with the request code of the
      // started intent.
      shadowOf(app).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
      return app.result!!
    }

    /** Fetches the page [webView] loaded and returns the address of its link with id [choice]. */
    fun link(webView: WebView, choice: String): String {
      val page = URL(shadowOf(webView).lastLoadedUrl).readText()
      // Takes the first anchor whose id is exactly [choice] with a double-quoted href; no match
      // throws.
      return Regex("<a id=\"$choice\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
    }

    /** Runs the main looper until [done], for ten seconds at most. */
    fun waitFor(done: () -> Boolean) {
      // After ten seconds it returns even if done still fails.
      val deadline = System.currentTimeMillis() + 10_000
      while (!done() && System.currentTimeMillis() < deadline) {
        // Runs posted main-thread work, where Retrofit callbacks land.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
    }

    /**
     * Depth first, in child order; null if the tree has no WebView.
     */
    fun findWebView(view: View): WebView? = when (view) {
      is WebView -> view
      is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
      else -> null
    }

    /**
     * Looks like a tapped top-level link: main frame, GET, no redirect.
     */
    fun request(url: String) = object : WebResourceRequest {
      override fun getUrl(): Uri = Uri.parse(url)
      override fun isForMainFrame() = true
      override fun isRedirect() = false
      override fun hasGesture() = true
      override fun getMethod() = "GET"
      override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
  }
}
