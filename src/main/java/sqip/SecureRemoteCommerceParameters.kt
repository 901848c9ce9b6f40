package sqip

/**
 * The payment to take through Click to Pay, [amount] in minor units (1999 is 19.99).
 */
data class SecureRemoteCommerceParameters(val amount: Int)
