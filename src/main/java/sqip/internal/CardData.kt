package sqip.internal

import sqip.Card
import sqip.internal.nonce.CardResponse

/**
 * The server's card as a [Card]; a name the SDK does not know reads as the enum's default.
 */
internal fun CardResponse.toCardData() = Card(
  brand = enumOrDefault(card_brand, Card.Brand.OTHER_BRAND),
  lastFourDigits = last_4,
  expirationMonth = exp_month,
  expirationYear = exp_year,
  postalCode = billing_postal_code,
  type = enumOrDefault(card_type, Card.Type.UNKNOWN),
  prepaidType = enumOrDefault(prepaid_type, Card.PrepaidType.UNKNOWN)
)

/**
 * Compares exact constant names, case-sensitive: "VISA" gives VISA, while "visa" or null gives the
 * default.
 */
internal inline fun <reified T : Enum<T>> enumOrDefault(name: String?, default: T): T =
  enumValues<T>().firstOrNull { it.name == name } ?: default
