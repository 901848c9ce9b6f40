/*
 * Holds the transaction and cart ids, both required non-null strings, sent as JSON.
 */
package sqip.internal.nonce

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MasterPassDataRequest(
    val transaction_id: String,
    val cart_id: String
)
