/*
 * Turns each IapEvent into an IapEventJsonData stamped with app, device, locale, orientation,
 * theme attributes and time, and keeps it in memory until an upload succeeds. uploadLogs sends a
 * snapshot on the upload executor and, on success, drops only that many entries from the front.
 * Saving and restoring instance state carry the kept events and theme attributes across a
 * recreated screen. Every access to the event list goes through synchronized(events).
 */
package sqip.internal.event

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import sqip.internal.ApkInfo

internal interface EventLogger {
  fun log(event: IapEvent)

  fun uploadLogs()

  fun onSaveInstanceState(outState: Bundle)

  fun onRestoreInstanceState(savedInstanceState: Bundle)

  fun updateCustomThemeAttributes(customThemeAttributes: String)

  /**
   * Keeps each logged event until the events server has taken it.
   */
  @Singleton
  class Real @Inject constructor(
    private val eventStreamService: EventStreamService,
    private val uploadExecutor: ExecutorService,
    private val eventJsonAdapter: JsonAdapter<IapEventJsonData>,
    private val resources: Resources,
    private val apkInfo: ApkInfo,
    private val locale: Provider<Locale>,
    private val squareDeviceId: String
  ) : EventLogger {
    private val events = mutableListOf<IapEventJsonData>()
    private var customThemeAttributes = ""

    override fun log(event: IapEvent) {
      // Any orientation other than landscape, including undefined, is logged as portrait.
      val orientation =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape"
        else "portrait"
      val data = IapEventJsonData(
        event.name, event.values, apkInfo.packageName, apkInfo.versionName, squareDeviceId,
        locale.get().toLanguageTag(), orientation, customThemeAttributes, System.currentTimeMillis()
      )
      // Entries are only ever added at the end, which uploadLogs relies on when it trims from the
      // front.
      synchronized(events) { events += data }
    }

    /**
     * Posts what is kept on the upload executor; what the server took is dropped, the rest stays
     * for the next upload.
     */
    override fun uploadLogs() {
      uploadExecutor.execute {
        // The snapshot is copied under the lock, so the network call runs without holding it and
        // log can keep adding meanwhile.
        val batch = synchronized(events) { events.toList() }
        try {
          if (batch.isNotEmpty() && eventStreamService.logEvents(batch).execute().isSuccessful) {
            // Removes the first batch.size entries, which are the uploaded ones because newer
            // events went to the end. With 3 sent and 2 logged during the call, the 2 new ones
            // remain.
            synchronized(events) { events.subList(0, batch.size).clear() }
          }
        } catch (e: IOException) {
          // Kept for the next upload.
        }
      }
    }

    override fun onSaveInstanceState(outState: Bundle) {
      val json = synchronized(events) { events.map(eventJsonAdapter::toJson) }
      outState.putStringArrayList(EVENTS_KEY, ArrayList(json))
      outState.putString(THEME_ATTRIBUTES_KEY, customThemeAttributes)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
      val json = savedInstanceState.getStringArrayList(EVENTS_KEY).orEmpty()
      // Restored events are appended to any already kept; a JSON entry that parses to null throws.
      synchronized(events) { events += json.map { eventJsonAdapter.fromJson(it)!! } }
      customThemeAttributes = savedInstanceState.getString(THEME_ATTRIBUTES_KEY, "")
    }

    override fun updateCustomThemeAttributes(customThemeAttributes: String) {
      this.customThemeAttributes = customThemeAttributes
    }

    private companion object {
      const val EVENTS_KEY = "sqip.internal.event.EVENTS"
      const val THEME_ATTRIBUTES_KEY = "sqip.internal.event.THEME_ATTRIBUTES"
    }
  }
}
