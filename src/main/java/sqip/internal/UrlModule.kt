package sqip.internal

import dagger.Module
import dagger.Provides
import sqip.InAppPaymentsSdk

/**
 * The servers' addresses: Square's sandbox for a sandbox application id, else production. Each
 * can be pointed elsewhere with its Java system property.
 */
@Module
internal object UrlModule {
  @Provides
  @JvmStatic
  fun paymentUrl(): String =
    url("sqip.url.payment", "https://connect.squareupsandbox.com/", "https://connect.squareup.com/")

  @Provides
  @JvmStatic
  fun eventsUrl(): String =
    url("sqip.url.events", "https://api.squareupsandbox.com/", "https://api.squareup.com/")

  @Provides
  @JvmStatic
  @HttpModule.MastercardUrl
  fun mastercardUrl(): String =
    url("sqip.url.mastercard", "https://sandbox.src.mastercard.com/srci/", "https://src.mastercard.com/srci/")

  /**
   * A set system property wins over both defaults. Otherwise an id such as "sandbox-sq0idb-test"
   * picks the sandbox address. The value is worked out again on each call.
   */
  private fun url(property: String, sandbox: String, production: String): String =
    System.getProperty(property)
        ?: if (InAppPaymentsSdk.squareApplicationId.startsWith("sandbox-")) sandbox else production
}
