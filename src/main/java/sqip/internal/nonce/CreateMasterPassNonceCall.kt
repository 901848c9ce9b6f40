/*
 * Turns a successful Masterpass web result plus a cart id into a nonce request and maps every
 * outcome to a SecureRemoteCommerceNonceResult. The request can run synchronously or
 * asynchronously. Both execute and enqueue check connectivity first. Responses then go to
 * responseAsResult, and failures go to networkError or unexpectedError, which formats through
 * usageError. The Retrofit call is built once per instance, so cancel and the state queries all
 * refer to that one call.
 */
package sqip.internal.nonce

import android.content.res.Resources
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response
import sqip.Call
import sqip.Callback
import sqip.InAppPaymentsSdk
import sqip.SecureRemoteCommerceNonceResult
import sqip.internal.DeviceInfo
import sqip.internal.NetworkMonitor
import sqip.internal.R
import sqip.internal.toCardData
import sqip.internal.webview.MasterpassResult

internal class CreateMasterPassNonceCall(
  private val masterpassResult: MasterpassResult.Success,
  private val cartId: String,
  private val cardNonceErrorConverter: JsonAdapter<CreateCardNonceErrorResponse>,
  private val createMasterpassNonceService: CreateMasterpassNonceService,
  private val networkMonitor: NetworkMonitor,
  private val resources: Resources,
  private val deviceInfo: DeviceInfo
) : Call<SecureRemoteCommerceNonceResult> {
  /**
   * Holds the shared collaborators so callers supply only the per-request Masterpass result and
   * cart id.
   */
  class Factory @Inject constructor(private val cardNonceErrorConverter: JsonAdapter<CreateCardNonceErrorResponse>,
    private val createMasterpassNonceService: CreateMasterpassNonceService,
    private val networkMonitor: NetworkMonitor,
    private val resources: Resources,
    private val deviceInfo: DeviceInfo
  ) {
    fun create(masterpassResult: MasterpassResult.Success, cartId: String): CreateMasterPassNonceCall {
      return CreateMasterPassNonceCall(
        masterpassResult,
        cartId,
        cardNonceErrorConverter,
        createMasterpassNonceService,
        networkMonitor,
        resources,
        deviceInfo
      )
    }
  }

  companion object {
    /**
     * Joined with an underscore to every debug code, e.g. "unexpected_json_response" becomes
     * "secure_remote_commerce_unexpected_json_response".
     */
    const val DEBUG_CODE_PREFIX = "secure_remote_commerce"
  }

  /**
   * Built when the instance is constructed, so device info is captured then and the request body
   * is fixed; a Retrofit call runs only once, which is why clone makes a whole new instance.
   */
  private val serviceCall = createMasterpassNonceService.createMasterPassNonce(
    CreateMasterPassNonceRequest(
      InAppPaymentsSdk.squareApplicationId,
      MasterPassDataRequest(masterpassResult.oAuthVerifier, cartId),
      deviceInfo.captureDeviceInfo()
    )
  )

  override fun execute(): SecureRemoteCommerceNonceResult {
    // The offline check returns before the service call is touched, so isExecuted stays false in
    // that case.
    if (!networkMonitor.isConnected()) {
      return networkError()
    }

    return try {
      val response = serviceCall.execute()
      responseAsResult(response)
    } catch (e: IOException) {
      networkError()
    } catch (e: JsonDataException) {
      unexpectedError("unexpected_json_response")
    } catch (e: RuntimeException) {
      // Other runtime failures, such as executing the same Retrofit call twice, become usage
      // errors.
      unexpectedError("unexpected_retrofit_failure")
    }
  }

  override fun enqueue(callback: Callback<SecureRemoteCommerceNonceResult>) {
    if (!networkMonitor.isConnected()) {
      callback.onResult(networkError())
      return
    }

    serviceCall.enqueue(object : RetrofitCallback<CreateCardNonceSuccessResponse> {
      override fun onFailure(call: RetrofitCall<CreateCardNonceSuccessResponse>, t: Throwable) {
        // Uses the same exception-to-code mapping as execute, so both paths report identical debug
        // codes.
        callback.onResult(
          when (t) {
            is IOException -> networkError()
            is JsonDataException -> unexpectedError("unexpected_json_response")
            else -> unexpectedError("unexpected_retrofit_failure")
          }
        )
      }

      override fun onResponse(
        call: RetrofitCall<CreateCardNonceSuccessResponse>,
        response: Response<CreateCardNonceSuccessResponse>
      ) {
        // Non-2xx HTTP responses also arrive here rather than in onFailure, so server errors are
        // decoded by responseAsResult.
        callback.onResult(responseAsResult(response))
      }
    })
  }

  internal fun responseAsResult(response: Response<CreateCardNonceSuccessResponse>): SecureRemoteCommerceNonceResult {
    // Only 2xx responses take the success branch and read the body; all other codes read errorBody
    // instead.
    return if (response.isSuccessful) {
      val successResponse = response.body()!!
      SecureRemoteCommerceNonceResult.Success(
        successResponse.card_nonce,
        successResponse.card.toCardData()
      )
    } else {
      val responseBody = response.errorBody()!!
      try {
        // Only the first entry of the error list decides the result; an empty list makes first()
        // throw NoSuchElementException, which maps to unexpected_empty_response_error_list.
        val errors = cardNonceErrorConverter.fromJson(responseBody.source())!!.errors

        val cardNonceError = errors.first()
        // Only UNSUPPORTED_CLIENT_VERSION gets its own public code. Any other server code becomes
        // a usage error whose debug code is that code lowercased, e.g. ABC_DEF gives
        // secure_remote_commerce_abc_def, with the server detail as debug message.
        when (cardNonceError.codeAsEnum()) {
          CreateCardNonceError.Code.UNSUPPORTED_CLIENT_VERSION ->
            SecureRemoteCommerceNonceResult.Error(
              SecureRemoteCommerceNonceResult.Error.Code.UNSUPPORTED_SDK_VERSION,
              resources.getString(R.string.sqip_error_message_unsupported_client_version),
              "${DEBUG_CODE_PREFIX}_${SecureRemoteCommerceNonceResult.Error.Code.UNSUPPORTED_SDK_VERSION.name.toLowerCase(
                Locale.US
              )}",
              resources.getString(R.string.sqip_debug_message_unsupported_client_version)
            )
          else -> usageError(cardNonceError.code.toLowerCase(Locale.US), cardNonceError.detail)
        }
      } catch (exception: JsonDataException) {
        unexpectedError("unexpected_json_error_response")
      } catch (exception: IOException) {
        // The error body is already buffered, so this is a body that is not JSON, e.g. an HTML page.
        unexpectedError("unexpected_json_error_response")
      } catch (exception: IndexOutOfBoundsException) {
        unexpectedError("unexpected_empty_response_error_list")
      } catch (exception: NoSuchElementException) {
        unexpectedError("unexpected_empty_response_error_list")
      }
    }
  }

  /**
   * The same no-network string serves as both message and debug message, with debug code
   * secure_remote_commerce_no_network.
   */
  internal fun networkError(): SecureRemoteCommerceNonceResult.Error {
    return SecureRemoteCommerceNonceResult.Error(
      SecureRemoteCommerceNonceResult.Error.Code.NO_NETWORK,
      resources.getString(R.string.sqip_error_message_no_network),
      "${DEBUG_CODE_PREFIX}_${SecureRemoteCommerceNonceResult.Error.Code.NO_NETWORK.name.toLowerCase(Locale.US)}",
      resources.getString(R.string.sqip_error_message_no_network)
    )
  }

  internal fun unexpectedError(errorCode: String): SecureRemoteCommerceNonceResult.Error {
    // Fills the template's placeholder with errorCode under a fixed US locale, so the text does
    // not vary with device settings.
    val debugMessage = String.format(
      Locale.US,
      resources.getString(R.string.sqip_debug_message_unexpected),
      errorCode
    )
    return usageError(errorCode, debugMessage)
  }

  private fun usageError(
    debugCode: String,
    debugMessage: String
  ): SecureRemoteCommerceNonceResult.Error {
    // The same prefixed string goes into the developer message template and the debug code, so
    // both always match.
    val fullDebugCode = "${DEBUG_CODE_PREFIX}_$debugCode"
    return SecureRemoteCommerceNonceResult.Error(
      SecureRemoteCommerceNonceResult.Error.Code.USAGE_ERROR,
      String.format(resources.getString(R.string.sqip_developer_error_message), fullDebugCode),
      fullDebugCode,
      debugMessage
    )
  }

  /**
   * Reflects the single Retrofit call, so it becomes true only once execute or enqueue passes the
   * network check.
   */
  override fun isExecuted(): Boolean = serviceCall.isExecuted

  override fun cancel() {
    serviceCall.cancel()
  }

  override fun isCanceled(): Boolean = serviceCall.isCanceled

  /**
   * Builds a fresh instance instead of cloning serviceCall, so the copy creates a new request and
   * captures device info again.
   */
  override fun clone(): CreateMasterPassNonceCall {
    return CreateMasterPassNonceCall(
      masterpassResult,
      cartId,
      cardNonceErrorConverter,
      createMasterpassNonceService,
      networkMonitor,
      resources,
      deviceInfo
    )
  }
}
