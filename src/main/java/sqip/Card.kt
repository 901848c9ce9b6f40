package sqip

/**
 * The card the buyer chose, as the payment server describes it.
 */
data class Card(
  val brand: Brand,
  val lastFourDigits: String,
  val expirationMonth: Int,
  val expirationYear: Int,
  val postalCode: String?,
  val type: Type,
  val prepaidType: PrepaidType
) {
  /**
   * OTHER_BRAND is also what a brand name unknown here maps to.
   */
  enum class Brand {
    OTHER_BRAND, VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, CHINA_UNIONPAY,
    SQUARE_GIFT_CARD
  }

  /**
   * UNKNOWN also takes names not listed.
   */
  enum class Type { DEBIT, CREDIT, UNKNOWN }

  enum class PrepaidType { PREPAID, NOT_PREPAID, UNKNOWN }
}
