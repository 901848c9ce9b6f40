/*
 * Shows the checkout page in a WebView whose lifecycle events go to a controller taken from a new
 * MasterpassComponent. Success and error results are both wrapped as parcelables, stored under
 * RESULT_KEY with RESULT_OK, and the screen finishes. Callers therefore tell outcomes apart by the
 * parcel, not by the result code.
 */
package sqip.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import sqip.SecureRemoteCommerceNonceResult
import sqip.internal.nonce.SuccessResultParcelable
import sqip.internal.nonce.toFailureResultParcelable

/**
 * The checkout screen: shows Mastercard's page and returns the nonce result to the app.
 */
internal class SecureRemoteCommerceActivity : Activity() {
  private lateinit var controller: SecureRemoteCommerceActivityController

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidModule.application = application
    setContentView(R.layout.sqip_activity_secure_remote_commerce)
    controller = DaggerMasterpassComponent.create().masterpassActivityController()
    // The controller also gets the saved state, so a recreated screen can resume its flow instead
    // of starting over.
    controller.onActivityCreated(intent, this, savedInstanceState, requireViewById<WebView>(R.id.sqip_web_view))
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    controller.onSaveInstanceState(outState)
  }

  override fun onDestroy() {
    controller.onActivityDestroyed(this)
    super.onDestroy()
  }

  fun onSuccessResult(value: SecureRemoteCommerceNonceResult.Success) =
    finishWith(SuccessResultParcelable(value))

  fun onErrorResult(value: SecureRemoteCommerceNonceResult.Error) =
    finishWith(value.toFailureResultParcelable())

  private fun finishWith(result: Parcelable) {
    setResult(RESULT_OK, Intent().putExtra(RESULT_KEY, result))
    finish()
  }

  companion object {
    const val RESULT_KEY = "SECURE_REMOTE_COMMERCE_RESULT_KEY"
  }
}
