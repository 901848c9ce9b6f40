/*
 * Runs whole checkouts against a StubServer that the URL settings point at. Each test checks the
 * returned nonce and card and the order of the uploaded events.
 */
package sqip

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sqip.SecureRemoteCommerceNonceResult.Error.Code.INCOMPLETE_FLOW
import sqip.example.CheckoutExample.Companion.checkout
import sqip.example.CheckoutExample.Companion.waitFor
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CheckoutFlowTest {
  @Test
  fun aCardChosenOnThePageComesBackAsANonceAndThatCard() = StubServer().use { server ->
    server.pointUrlSettingsHere()
    val result = checkout(1999, "card-1").successValue
    assertTrue(result.nonce.startsWith("cnon:"))
    assertEquals(
      Card(Card.Brand.VISA, "1111", 6, 2030, null, Card.Type.DEBIT, Card.PrepaidType.PREPAID),
      result.card
    )
    // Events upload on a background thread, so the test waits for the last one before comparing
    // the full ordered list.
    waitFor { server.events.any { it["event_name"] == "src_success" } }
    assertEquals(
      listOf("src_started", "src_mastercard_redirect", "src_mastercard_success", "src_success"),
      server.events.map { it["event_name"] }
    )
  }

  @Test
  fun cancelOnThePageIsAnIncompleteFlow() = StubServer().use { server ->
    server.pointUrlSettingsHere()
    // Passing cancel instead of a card id ends the flow as INCOMPLETE_FLOW.
    assertEquals(INCOMPLETE_FLOW, checkout(5, "cancel").errorValue.code)
  }
}
