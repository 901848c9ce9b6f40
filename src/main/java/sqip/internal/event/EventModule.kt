/*
 * Wires the event upload path: a Retrofit on the events base URL, the EventStreamService made from
 * it, a single-thread daemon executor, and the Moshi adapter for IapEventJsonData. Each of these
 * is scoped @Singleton.
 */
package sqip.internal.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import sqip.internal.HttpModule

@Module
internal object EventModule {
  @Provides
  @Singleton
  @JvmStatic
  fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi, eventsUrl: String): Retrofit =
    HttpModule.retrofit(okHttpClient, moshi, eventsUrl)

  @Provides
  @Singleton
  @JvmStatic
  fun eventStreamService(retrofit: Retrofit): EventStreamService =
    retrofit.create(EventStreamService::class.java)

  @Provides
  @Singleton
  @JvmStatic
  fun eventsUploadExecutor(): ExecutorService =
    Executors.newSingleThreadExecutor { Thread(it, "sqip-events").apply { isDaemon = true } }

  @Provides
  @Singleton
  @JvmStatic
  fun eventJsonAdapter(moshi: Moshi): JsonAdapter<IapEventJsonData> =
    moshi.adapter(IapEventJsonData::class.java)
}
