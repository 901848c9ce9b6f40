/*
 * Exercises CreateMasterPassNonceCall against a MockWebServer, with the payment URL property
 * pointing at it and a sandbox application id. Each test builds a call from a fresh component for
 * a fixed verifier and cart id. The tests then check how server replies, lost connections, a
 * missing network and cancellation turn into nonce results.
 */
package sqip.internal.nonce

import android.content.Context
import android.net.ConnectivityManager
import java.util.zip.GZIPInputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sqip.Callback
import sqip.Card
import sqip.InAppPaymentsSdk
import sqip.SecureRemoteCommerceNonceResult
import sqip.SecureRemoteCommerceNonceResult.Error.Code.NO_NETWORK
import sqip.SecureRemoteCommerceNonceResult.Error.Code.UNSUPPORTED_SDK_VERSION
import sqip.SecureRemoteCommerceNonceResult.Error.Code.USAGE_ERROR
import sqip.example.CheckoutExample.Companion.waitFor
import sqip.internal.AndroidModule
import sqip.internal.DaggerMasterpassComponent
import sqip.internal.webview.MasterpassResult

@RunWith(RobolectricTestRunner::class)
class CreateMasterPassNonceCallTest {
  private val server = MockWebServer()
  private lateinit var call: CreateMasterPassNonceCall

  @Before
  fun createCall() {
    AndroidModule.application = RuntimeEnvironment.getApplication()
    InAppPaymentsSdk.squareApplicationId = "sandbox-sq0idb-test"
    // UrlModule reads this system property before choosing between sandbox and production.
    System.setProperty("sqip.url.payment", server.url("/").toString())
    call = DaggerMasterpassComponent.create().createNonceCallFactory()
        .create(MasterpassResult.Success("token", "verifier"), "cart")
  }

  @After fun stopServer() = server.shutdown()

  /**
   * Queues one reply and runs a clone, so the original call stays unexecuted and can be cloned
   * again.
   */
  private fun answer(code: Int, body: String): SecureRemoteCommerceNonceResult {
    server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    return call.clone().execute()
  }

  @Test
  fun executeTradesTheVerifierAndCartForANonceAndCard() {
    val result = answer(
      200, """{"card_nonce": "cnon:1", "card": {"card_brand": "NEW_BRAND", "last_4": "5454",
      "exp_month": 12, "exp_year": 2029, "billing_postal_code": "94103", "card_type": "CREDIT"}}"""
    )
    // An unrecognized brand maps to OTHER_BRAND, and an absent prepaid_type maps to
    // PrepaidType.UNKNOWN.
    assertEquals(
      SecureRemoteCommerceNonceResult.Success(
        "cnon:1",
        Card(Card.Brand.OTHER_BRAND, "5454", 12, 2029, "94103", Card.Type.CREDIT, Card.PrepaidType.UNKNOWN)
      ),
      result
    )
    val request = server.takeRequest()
    // The request body is gzip-compressed, so it is unzipped before matching. The application id
    // goes in as client_id, the verifier as transaction_id and the cart as cart_id.
    assertEquals("gzip", request.getHeader("Content-Encoding"))
    val body = GZIPInputStream(request.body.inputStream()).reader().readText()
    assertTrue(body, body.contains(""""client_id":"sandbox-sq0idb-test","masterpass_data":{"transaction_id":"verifier","cart_id":"cart"}"""))
    // The headers interceptor has added a device id.
    assertTrue(request.getHeader("X-Device-ID")!!.isNotEmpty())
  }

  @Test
  fun withoutNetworkTheServerIsNotAsked() {
    val connectivityManager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, NetworkMonitor reports false, so execute answers NO_NETWORK without
    // marking the call executed or sending anything.
    shadowOf(connectivityManager).setActiveNetworkInfo(null)
    val result = call.execute().errorValue
    assertEquals(NO_NETWORK, result.code)
    assertEquals("secure_remote_commerce_no_network", result.debugCode)
    assertFalse(call.isExecuted())
    assertEquals(0, server.requestCount)
  }

  @Test
  fun serverErrorsAndUnexpectedAnswersBecomeErrors() {
    // UNSUPPORTED_CLIENT_VERSION maps to UNSUPPORTED_SDK_VERSION. INVALID_VERIFIER shows the
    // general case: the code is lowercased into the debug code, and the detail becomes the debug
    // message.
    val unsupported = answer(400, """{"errors": [{"code": "UNSUPPORTED_CLIENT_VERSION", "detail": "old"}]}""")
    assertEquals(UNSUPPORTED_SDK_VERSION, unsupported.errorValue.code)
    assertEquals("secure_remote_commerce_unsupported_sdk_version", unsupported.errorValue.debugCode)
    val usage = answer(400, """{"errors": [{"code": "INVALID_VERIFIER", "detail": "Unknown verifier."}]}""").errorValue
    assertEquals(USAGE_ERROR, usage.code)
    assertEquals("secure_remote_commerce_invalid_verifier", usage.debugCode)
    assertEquals("Unknown verifier.", usage.debugMessage)
    assertEquals("Something went wrong. Developer error code: secure_remote_commerce_invalid_verifier.", usage.message)
    // The list is built in order, and each answer call queues and consumes its own reply, so the
    // replies match up. The four cases are an empty error list, non-list errors, an HTML gateway
    // page and a success body without a card.
    for ((answer, debugCode) in listOf(
      answer(400, """{"errors": []}""") to "unexpected_empty_response_error_list",
      answer(400, """{"errors": "none"}""") to "unexpected_json_error_response",
      answer(502, "<html>Bad Gateway</html>") to "unexpected_json_error_response",
      answer(200, """{"card_nonce": "cnon:1"}""") to "unexpected_json_response"
    )) {
      assertEquals(USAGE_ERROR, answer.errorValue.code)
      assertEquals("secure_remote_commerce_$debugCode", answer.errorValue.debugCode)
      assertEquals("An unexpected error occurred: $debugCode.", answer.errorValue.debugMessage)
    }
    // A connection dropped before any reply also reads as NO_NETWORK.
    server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
    assertEquals(NO_NETWORK, call.clone().execute().errorValue.code)
    server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"))
    var gatewayPage: SecureRemoteCommerceNonceResult? = null
    // The async enqueue path maps the same gateway page the same way; waitFor polls until the
    // callback has run.
    call.clone().enqueue(Callback { gatewayPage = it })
    waitFor { gatewayPage != null }
    assertEquals("secure_remote_commerce_unexpected_json_error_response", gatewayPage!!.errorValue.debugCode)
  }

  @Test
  fun aCanceledCallDoesNotReachTheServerAndItsCloneStartsAfresh() {
    // A call canceled before running answers NO_NETWORK without sending a request, and its clone
    // carries neither the canceled nor the executed flag.
    call.cancel()
    assertTrue(call.isCanceled())
    assertEquals(NO_NETWORK, call.execute().errorValue.code)
    val clone = call.clone()
    assertFalse(clone.isCanceled() || clone.isExecuted())
    assertEquals(0, server.requestCount)
  }
}
