package sqip.internal.webview

/**
 * A sealed result object that represents the result of a Masterpass web view session.
 */
internal sealed class MasterpassResult {

  /**
   * The Masterpass session did not complete successfully.
   **/
  object Cancel : MasterpassResult()

  /**
   * A successful Masterpass session. Provides the necessary information to generate
   * a Masterpass payment nonce.
   */
  data class Success(
    val oAuthToken: String,
    val oAuthVerifier: String
  ) : MasterpassResult()
}
