package sqip.internal.webview

import android.net.UrlQuerySanitizer
import javax.inject.Inject
import sqip.internal.webview.MasterpassResult.Cancel
import sqip.internal.webview.MasterpassResult.Success

/**
 * Extracts Masterpass oauth nonce data from a url.
 */
internal class MasterpassUrlParser @Inject constructor(
  private val urlQuerySanitizer: UrlQuerySanitizer
) {

  /**
   * Returns Sqip [MasterpassResult] containing values parsed from the Masterpass redirect webpage
   * url.
   */
  fun parseUrl(url: String?): MasterpassResult {
    // The sanitizer is shared and injected, so each call replaces the values parsed by the
    // previous one.
    urlQuerySanitizer.parseUrl(url)

    // Only used after a success status, where the OAuth parameters are expected to be present.
    fun urlParam(key: String): String = urlQuerySanitizer.getValue(key)

    // Any status other than exactly "success", including a missing parameter or a null url, yields
    // Cancel.
    val mpstatus: String? = urlQuerySanitizer.getValue(PARAM_MASTERPASS_STATUS)
    return if (mpstatus == MASTERPASS_STATUS_SUCCESS) {
      val oauthToken = urlParam(PARAM_OAUTH_TOKEN)
      val oauthVerifier = urlParam(PARAM_OAUTH_VERIFIER)
      Success(oAuthToken = oauthToken, oAuthVerifier = oauthVerifier)
    } else {
      Cancel
    }
  }

  companion object {

    /**
     * Masterpass query parameter key for the request status value. On success this contains
     * the value of [MASTERPASS_STATUS_SUCCESS].
     */
    private const val PARAM_MASTERPASS_STATUS = "mpstatus"

    /**
     * Masterpass query parameter key for the OAuth token value.
     */
    private const val PARAM_OAUTH_TOKEN = "oauth_token"

    /**
     * Masterpass query parameter key for the OAuth verifier value.
     */
    private const val PARAM_OAUTH_VERIFIER = "oauth_verifier"

    /**
     * Masterpass query parameter key for the request status value used to signify success.
     */
    private const val MASTERPASS_STATUS_SUCCESS = "success"
  }
}
