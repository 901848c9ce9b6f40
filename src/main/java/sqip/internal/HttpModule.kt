/*
 * Builds the network stack the SDK talks through: Retrofit on an OkHttpClient that checks servers
 * against SquareTruststore, adds Square headers and gzips bodies, with Moshi for JSON and
 * callbacks posted to the main looper. It also supplies the device id kept in the private sqip
 * preferences, the installer package name, the locale and ConnectivityManager. Singleton-scoped
 * values are made once per component, while the locale has no scope and is read anew each time it
 * is injected.
 */
package sqip.internal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.squareup.common.truststore.SquareTruststore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sqip.internal.nonce.CreateCardNonceErrorResponse

@Module
internal object HttpModule {
  /**
   * Qualifier that marks a Mastercard address among the injected Strings.
   */
  @Qualifier
  @Retention(AnnotationRetention.RUNTIME)
  annotation class MastercardUrl

  private const val DEVICE_ID_KEY = "square_device_id"

  @Provides
  @Singleton
  @JvmStatic
  fun squareTruststore(application: Application): SquareTruststore = SquareTruststore(application)

  @Provides
  @Singleton
  @JvmStatic
  fun sharedPreferences(application: Application): SharedPreferences =
    application.getSharedPreferences("sqip", Context.MODE_PRIVATE)

  /**
   * A random id made on first use and kept in [sharedPreferences] from then on.
   */
  @Provides
  @Singleton
  @JvmStatic
  fun squareDeviceId(sharedPreferences: SharedPreferences): String =
    sharedPreferences.getString(DEVICE_ID_KEY, null)
        ?: UUID.randomUUID().toString().also {
          // apply saves in the background and returns at once. The Singleton scope keeps this id
          // for the component's life, and later components read the stored copy.
          sharedPreferences.edit().putString(DEVICE_ID_KEY, it).apply()
        }

  /**
   * Index 0 of the configuration's locale list is the user's first choice.
   */
  @Provides
  @JvmStatic
  fun provideLocale(application: Application): Locale =
    application.resources.configuration.locales.get(0)

  /**
   * Interceptors run in the order they are added, so the headers interceptor sees the request
   * before the gzip interceptor replaces its body.
   */
  @Provides
  @Singleton
  @JvmStatic
  fun okHttpClient(
    squareTruststore: SquareTruststore,
    squareHeadersInterceptor: SquareHeadersInterceptor,
    gzipRequestInterceptor: GzipRequestInterceptor
  ): OkHttpClient = OkHttpClient.Builder()
      .sslSocketFactory(squareTruststore.sslSocketFactory, squareTruststore.trustManager)
      .addInterceptor(squareHeadersInterceptor)
      .addInterceptor(gzipRequestInterceptor)
      .build()

  /**
   * The checked-in generated adapters serve their classes; the reflective factory, added last,
   * serves the rest.
   */
  @Provides
  @Singleton
  @JvmStatic
  fun moshi(): Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

  @Provides
  @Singleton
  @JvmStatic
  fun createCardNonceErrorResponseAdapter(moshi: Moshi): JsonAdapter<CreateCardNonceErrorResponse> =
    moshi.adapter(CreateCardNonceErrorResponse::class.java)

  /**
   * Callbacks are delivered on the main thread, as Retrofit does on Android.
   */
  @Provides
  @Singleton
  @JvmStatic
  fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi, baseUrl: String): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

  @Provides
  @Singleton
  @JvmStatic
  fun connectivityManager(application: Application): ConnectivityManager =
    application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  /**
   * When the platform names no installer, an empty string is supplied, because a null from a
   * provider would fail the not-null check.
   */
  @Provides
  @Singleton
  @JvmStatic
  fun installerPackageName(application: Application): String =
    application.packageManager.getInstallerPackageName(application.packageName) ?: ""
}
