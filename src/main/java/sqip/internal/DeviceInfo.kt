/*
 * Gathers what the payment server asks for about this install into a DeviceInfoRequest: the
 * injected device id, installer and package name, plus the OS release, manufacturer and model from
 * Build.
 */
package sqip.internal

import android.app.Application
import android.os.Build
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import sqip.internal.nonce.DeviceInfoRequest

/**
 * Describes this device and app for the payment server.
 */
internal class DeviceInfo @Inject constructor(
  private val installerPackageName: String,
  private val locale: Provider<Locale>,
  private val application: Application,
  private val squareDeviceId: String
) {
  /**
   * The locale is read through its provider on each call, so a language change made after
   * injection shows up in the next request.
   */
  fun captureDeviceInfo() = DeviceInfoRequest(
    device_id = squareDeviceId,
    installer_package_name = installerPackageName,
    locale = locale.get().toLanguageTag(),
    package_name = application.packageName,
    os_version = Build.VERSION.RELEASE,
    manufacturer = Build.MANUFACTURER,
    model = Build.MODEL
  )
}
