package sqip.internal.event

/**
 * A logged event as the events server receives it.
 */
internal data class IapEventJsonData(
  val event_name: String,
  val event_values: Map<String, String>,
  val app_package: String,
  val app_version: String,
  val device_id: String,
  val locale: String,
  val orientation: String,
  val theme_attributes: String,
  val time_millis: Long
)
