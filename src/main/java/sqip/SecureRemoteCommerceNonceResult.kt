package sqip

/**
 * The outcome of a Click to Pay checkout: a card nonce and its card, or an error.
 */
sealed class SecureRemoteCommerceNonceResult {
  val isSuccess: Boolean get() = this is Success
  val isError: Boolean get() = this is Error
  /**
   * Throws ClassCastException on an Error; check isSuccess first.
   */
  val successValue: Success get() = this as Success
  /**
   * Throws ClassCastException on a Success; check isError first.
   */
  val errorValue: Error get() = this as Error

  data class Success(val nonce: String, val card: Card) : SecureRemoteCommerceNonceResult()

  data class Error(
    val code: Code,
    val message: String,
    val debugCode: String,
    val debugMessage: String
  ) : SecureRemoteCommerceNonceResult() {
    enum class Code { INCOMPLETE_FLOW, NO_NETWORK, UNSUPPORTED_SDK_VERSION, USAGE_ERROR }
  }
}
