/*
 * Supplies Retrofit from an OkHttpClient, a Moshi and a base URL String, each fetched from its
 * provider when get runs. The resulting Retrofit sends calls through that client, converts bodies
 * with that Moshi and posts callbacks to the main looper.
 */
package sqip.internal;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
public final class HttpModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Unqualified String provider for the base URL. Retrofit rejects a base URL whose path does not
   * end in a slash, so a bad value fails when get builds the instance.
   */
  private final Provider<String> baseUrlProvider;

  public HttpModule_RetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider, Provider<String> baseUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(okHttpClientProvider.get(), moshiProvider.get(), baseUrlProvider.get());
  }

  public static HttpModule_RetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider, Provider<String> baseUrlProvider) {
    return new HttpModule_RetrofitFactory(okHttpClientProvider, moshiProvider, baseUrlProvider);
  }

  public static Retrofit retrofit(OkHttpClient okHttpClient, Moshi moshi, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(HttpModule.retrofit(okHttpClient, moshi, baseUrl));
  }
}
