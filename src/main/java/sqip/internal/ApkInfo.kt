package sqip.internal

import android.app.Application
import javax.inject.Inject

/**
 * The app's package and version, as events report them.
 */
internal class ApkInfo @Inject constructor(application: Application) {
  val packageName: String = application.packageName
  /**
   * A package with no versionName reports an empty string.
   */
  val versionName: String =
    application.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
}
