package sqip

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import sqip.SecureRemoteCommerceNonceResult.Error
import sqip.internal.AndroidModule
import sqip.internal.SecureRemoteCommerceActivity
import sqip.internal.SrcParametersParcelable
import sqip.internal.incompleteFlowError
import sqip.internal.nonce.FailureResultParcelable
import sqip.internal.nonce.SuccessResultParcelable
import sqip.internal.nonce.toSRCNonceResultError

/**
 * Takes a payment through Mastercard's Click to Pay: start the checkout screen, then hand its
 * result from `onActivityResult` to [handleActivityResult].
 */
object SecureRemoteCommerce {
  /**
   * The start and the app's onActivityResult filter both use this code.
   */
  const val DEFAULT_SECURE_REMOTE_COMMERCE_REQUEST_CODE = 0x5c2c

  @JvmStatic
  fun startSecureRemoteCommerceActivityForResult(
    activity: Activity,
    parameters: SecureRemoteCommerceParameters
  ) {
    // Parameters travel as a parcelable extra under SECURE_REMOTE_COMMERCE_PARAMS_KEY.
    val intent = Intent(activity, SecureRemoteCommerceActivity::class.java)
        .putExtra("SECURE_REMOTE_COMMERCE_PARAMS_KEY", SrcParametersParcelable(parameters))
    activity.startActivityForResult(intent, DEFAULT_SECURE_REMOTE_COMMERCE_REQUEST_CODE)
  }

  /**
   * A screen closed with no result, as by Back, reads as [Error.Code.INCOMPLETE_FLOW].
   */
  @JvmStatic
  fun handleActivityResult(data: Intent?, callback: Callback<SecureRemoteCommerceNonceResult>) {
    // A null intent, a missing extra or a parcelable of another type all become INCOMPLETE_FLOW,
    // read from the application's resources, so AndroidModule.application must already be set.
    @Suppress("DEPRECATION")
    val result = when (val parcelable = data?.getParcelableExtra<Parcelable>(SecureRemoteCommerceActivity.RESULT_KEY)) {
      is SuccessResultParcelable -> parcelable.result
      is FailureResultParcelable -> parcelable.toSRCNonceResultError()
      else -> AndroidModule.application.resources.incompleteFlowError()
    }
    // Called synchronously on the caller's thread, exactly once per call.
    callback.onResult(result)
  }
}
