package sqip.internal

import android.app.Application
import android.content.res.Resources
import dagger.Module
import dagger.Provides

/**
 * Hands the statically set application and its resources to the component.
 */
@Module
internal object AndroidModule {
  /**
   * The running application, set by [SecureRemoteCommerceActivity] before it builds the component.
   */
  lateinit var application: Application

  /**
   * Throws if called before application is set.
   */
  @Provides
  @JvmStatic
  fun application(): Application = application

  @Provides
  @JvmStatic
  fun resources(application: Application): Resources = application.resources
}
