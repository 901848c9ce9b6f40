package sqip

/**
 * Holds the Square application id the app sets before starting a payment; an id that starts with
 * `sandbox-` selects Square's sandbox.
 */
object InAppPaymentsSdk {
  /**
   * Reading it before it is set throws UninitializedPropertyAccessException.
   */
  lateinit var squareApplicationId: String
}
