/*
 * Gives each loggable event a fixed name and a map of string values built from its key-value
 * pairs. Subclasses pass their fields as pairs to the base constructor, which converts every value
 * with toString, so a Long elapsed time is logged as text.
 */
package sqip.internal.event

/**
 * An event the SDK logs: its name and its values.
 */
internal sealed class IapEvent(val name: String, vararg values: Pair<String, Any>) {
  /**
   * Example: SecureRemoteCommerceStarted("c1", 42) yields the name src_started and the values
   * cart_id=c1 and elapsed_millis="42". A repeated key keeps the last pair.
   */
  val values: Map<String, String> = values.associate { (key, value) -> key to value.toString() }

  sealed class CardEntry(name: String) : IapEvent(name) {
    /**
     * Passes no pairs, so its values map is empty.
     */
    object ConfigurationChange : CardEntry("card_entry_configuration_change")
  }

  sealed class SecureRemoteCommerce(name: String, vararg values: Pair<String, Any>) :
    IapEvent(name, *values) {
    class SecureRemoteCommerceStarted(cartId: String, elapsedMillis: Long) :
      SecureRemoteCommerce("src_started", CART_ID to cartId, ELAPSED_MILLIS to elapsedMillis)

    class SecureRemoteCommerceSuccess(cartId: String, elapsedMillis: Long) :
      SecureRemoteCommerce("src_success", CART_ID to cartId, ELAPSED_MILLIS to elapsedMillis)

    class SecureRemoteCommerceNonceError(
      debugCode: String,
      debugMessage: String,
      cartId: String,
      elapsedMillis: Long
    ) : SecureRemoteCommerce(
      "src_nonce_error", "debug_code" to debugCode, "debug_message" to debugMessage,
      CART_ID to cartId, ELAPSED_MILLIS to elapsedMillis
    )

    class MastercardSuccess(squareMastercardId: String, elapsedMillis: Long) :
      SecureRemoteCommerce(
        "src_mastercard_success", MASTERCARD_ID to squareMastercardId,
        ELAPSED_MILLIS to elapsedMillis
      )

    class MastercardCanceled(squareMastercardId: String, elapsedMillis: Long) :
      SecureRemoteCommerce(
        "src_mastercard_canceled", MASTERCARD_ID to squareMastercardId,
        ELAPSED_MILLIS to elapsedMillis
      )

    class MastercardRedirect(cartId: String, host: String) :
      SecureRemoteCommerce("src_mastercard_redirect", CART_ID to cartId, "host" to host)
  }

  /**
   * Shared key names keep the same field spelled alike across event types.
   */
  companion object {
    const val CART_ID = "cart_id"
    const val ELAPSED_MILLIS = "elapsed_millis"
    const val MASTERCARD_ID = "mastercard_id"
  }
}
