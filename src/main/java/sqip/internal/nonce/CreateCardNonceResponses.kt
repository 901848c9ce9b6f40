/*
 * Models the nonce server's JSON replies: a success carries the nonce and the card, and an error
 * carries a list of coded errors.
 */
package sqip.internal.nonce

import sqip.internal.enumOrDefault

internal data class CreateCardNonceSuccessResponse(
  val card_nonce: String,
  val card: CardResponse
)

internal data class CardResponse(
  val card_brand: String,
  val last_4: String,
  val exp_month: Int,
  val exp_year: Int,
  val billing_postal_code: String? = null,
  val card_type: String? = null,
  val prepaid_type: String? = null
)

internal data class CreateCardNonceErrorResponse(val errors: List<CreateCardNonceError>)

internal data class CreateCardNonceError(
  val code: String,
  val detail: String
) {
  enum class Code { UNSUPPORTED_CLIENT_VERSION, UNKNOWN }

  /**
   * Passes UNKNOWN as the fallback for a code string that has no matching constant.
   */
  fun codeAsEnum(): Code = enumOrDefault(code, Code.UNKNOWN)
}
