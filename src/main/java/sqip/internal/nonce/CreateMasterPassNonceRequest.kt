package sqip.internal.nonce

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CreateMasterPassNonceRequest(
  val client_id: String,
  val masterpass_data: MasterPassDataRequest,
  // Device info; the property name is the JSON key sent to the server.
  val s: DeviceInfoRequest
)
