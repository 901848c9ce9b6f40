/*
 * Holds device and app details whose snake_case property names match the JSON keys.
 */
package sqip.internal.nonce

internal data class DeviceInfoRequest(
  val device_id: String,
  val installer_package_name: String,
  val locale: String,
  val package_name: String,
  val os_version: String,
  val manufacturer: String,
  val model: String
)
