/*
 * Posts a nonce request to v2/card-nonce/masterpass and expects the card nonce success body back.
 */
package sqip.internal.nonce

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CreateMasterpassNonceService {
  @POST("v2/card-nonce/masterpass")
  fun createMasterPassNonce(
    @Body request: CreateMasterPassNonceRequest
  ): Call<CreateCardNonceSuccessResponse>
}
