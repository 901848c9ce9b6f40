/*
 * Runs the Masterpass checkout screen for its activity. On creation it reads the amount from the
 * intent, creates or restores a cart id and start time, loads the Mastercard checkout page into
 * the WebView, and subscribes to Masterpass results. A success result starts a nonce request. That
 * request's outcome, like a cancel, is logged with the elapsed time, the logs are uploaded, and
 * the outcome is handed to the activity. The activity reference and the subscription are set in
 * onActivityCreated and dropped in onActivityDestroyed, so an outcome that arrives with no
 * activity attached is logged but delivered nowhere.
 */
package sqip.internal

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.webkit.WebView
import androidx.databinding.Observable
import java.util.UUID
import javax.inject.Inject
import sqip.Callback
import sqip.InAppPaymentsSdk
import sqip.SecureRemoteCommerceNonceResult
import sqip.SecureRemoteCommerceNonceResult.Error
import sqip.SecureRemoteCommerceParameters
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent.CardEntry.ConfigurationChange
import sqip.internal.event.IapEvent.SecureRemoteCommerce.MastercardCanceled
import sqip.internal.event.IapEvent.SecureRemoteCommerce.MastercardSuccess
import sqip.internal.event.IapEvent.SecureRemoteCommerce.SecureRemoteCommerceNonceError
import sqip.internal.event.IapEvent.SecureRemoteCommerce.SecureRemoteCommerceStarted
import sqip.internal.event.IapEvent.SecureRemoteCommerce.SecureRemoteCommerceSuccess
import sqip.internal.nonce.CreateMasterPassNonceCall
import sqip.internal.webview.MasterpassResult
import sqip.internal.webview.MasterpassResultObservable
import sqip.internal.webview.WebViewManager
import sqip.secureremotecommerce.R

/**
 * A controller object used to give [SecureRemoteCommerceActivity] access to the presenter and model classes
 */
@Suppress("LeakingThis")
internal class SecureRemoteCommerceActivityController @Inject constructor(
        private val cartIdObservable: CartIdObservable,
        private val eventLogger: EventLogger,
        private val nonceServiceFactory: CreateMasterPassNonceCall.Factory,
        @HttpModule.MastercardUrl private val mastercardBaseUrl: String,
        private val masterpassResultObservable: MasterpassResultObservable,
        private val resources: Resources,
        @MasterpassModule.SquareMastercardId private val squareMastercardId: String,
        private val webViewManager: WebViewManager
) : Observable.OnPropertyChangedCallback() {

  /**
   * Cleared only when the destroyed activity is the one held here, so a newer instance that is
   * already attached is kept.
   */
  private var activity: SecureRemoteCommerceActivity? = null
  private var secureRemoteCommerceParameters: SecureRemoteCommerceParameters? = null
  /**
   * Epoch millis when the flow began. Every logged event subtracts it from the current time to
   * report elapsed time, and it is saved and restored so that elapsed time carries across
   * recreation.
   */
  private var verificationStartTime: Long = 0

  /**
   * Reads the parameters from [intent], starts or restores the flow and listens for Masterpass results.
   */
  fun onActivityCreated(
      intent: Intent,
      secureRemoteCommerceActivity: SecureRemoteCommerceActivity,
      savedInstanceState: Bundle?,
      webView: WebView
  ) {
    // If the extra is missing, the parameters stay null.
    val srcParamsParcelable = intent.getParcelableExtra<SrcParametersParcelable>("SECURE_REMOTE_COMMERCE_PARAMS_KEY")
    secureRemoteCommerceParameters = srcParamsParcelable?.params
    eventLogger.updateCustomThemeAttributes(NO_THEMEABLE_VALUES)
    // A fresh start gets a new random cart id before the page loads, because the URL embeds it. On
    // restore, the saved id is reused so the page and the later nonce request refer to the same
    // cart.
    if (savedInstanceState == null) {
      cartIdObservable.id = UUID.randomUUID().toString()
      setUpFirstWebView(webView)
      // Set after the page load is requested, so the started event reports an elapsed time near
      // zero.
      verificationStartTime = System.currentTimeMillis()
      // Logged once the flow has its cart id and start time.
      eventLogger.log(
          SecureRemoteCommerceStarted(
              cartIdObservable.id, System.currentTimeMillis() - verificationStartTime
          )
      )
    } else {
      eventLogger.onRestoreInstanceState(savedInstanceState)
      // Must run before setUpFirstWebView, because the URL it builds reads the restored cart id.
      onRestoreInstanceState(savedInstanceState)
      setUpFirstWebView(webView)
    }
    // Paired with the removal in onActivityDestroyed, so each created activity registers this
    // callback once.
    masterpassResultObservable.addOnPropertyChangedCallback(this)
    activity = secureRemoteCommerceActivity
  }

  fun onActivityDestroyed(secureRemoteCommerceActivity: SecureRemoteCommerceActivity) {
    if (secureRemoteCommerceActivity.isChangingConfigurations) {
      eventLogger.log(ConfigurationChange)
    }
    if (activity == secureRemoteCommerceActivity) {
      activity = null
    }
    masterpassResultObservable.removeOnPropertyChangedCallback(this)
  }

  fun onSaveInstanceState(outState: Bundle) {
    eventLogger.onSaveInstanceState(outState)
    // Lets onRestoreInstanceState write the id back into the SDK-wide field, since that field
    // lives outside the saved state.
    outState.putString(APPLICATION_ID_KEY, InAppPaymentsSdk.squareApplicationId)
    outState.putString(CART_ID_KEY, cartIdObservable.id)
    outState.putLong(VERIFICATION_START_KEY, verificationStartTime)
  }

  private fun onRestoreInstanceState(savedInstanceState: Bundle) {
    savedInstanceState.getString(APPLICATION_ID_KEY)
        ?.let { InAppPaymentsSdk.squareApplicationId = it }
    savedInstanceState.getString(CART_ID_KEY)?.let { cartIdObservable.id = it }
    // If the key is absent, the time defaults to now, so elapsed times are then measured from the
    // restore.
    verificationStartTime =
        savedInstanceState.getLong(VERIFICATION_START_KEY, System.currentTimeMillis())
  }

  private fun setUpFirstWebView(
    webView: WebView
  ) {
    // Keeps webview debugging in Chrome DevTools turned off
    WebView.setWebContentsDebuggingEnabled(false)
    webViewManager.setUpFirstWebview(webView)
    webView.resumeTimers()
    // The amount comes from getAmountInDecimal. The currency is fixed to USD, and the card types
    // are master, amex and visa, with URL-encoded commas.
    webView.loadUrl(
        "$mastercardBaseUrl?checkoutId=$squareMastercardId&cartId=" +
            "${cartIdObservable.id}&amount=${secureRemoteCommerceParameters?.getAmountInDecimal()}" +
            "&currency=USD&allowedCardTypes=master%2Camex%2Cvisa&suppressShippingAddress=false&" +
            "locale=en_US&channel=mobile&masterCryptoFormat=UCAF%2CICC"
    )
  }

  /**
   * Treats amount as hundredths and inserts a decimal point two digits from the right, for example
   * 5 becomes "0.05", 42 becomes "0.42" and 1234 becomes "12.34".
   */
  private fun SecureRemoteCommerceParameters.getAmountInDecimal(): String {
    val amountString = this.amount.toString()
    return when (amountString.length) {
      1 -> "0.0$amountString"
      2 -> "0.$amountString"
      else -> {
        val dollars = amountString.substring(0, amountString.length - 2)
        val cents = amountString.substring(amountString.length - 2, amountString.length)
        "$dollars.$cents"
      }
    }
  }

  /**
   * Shared end point for both the nonce callback and the cancel path. A result that is neither
   * success nor error throws.
   */
  private fun handleResult(result: SecureRemoteCommerceNonceResult) {
    when {
      result.isSuccess -> finishWithSuccess(result.successValue)
      result.isError -> finishWithError(result.errorValue)
      else -> throw IllegalStateException("Result was neither success or error.")
    }
  }

  private fun finishWithSuccess(value: SecureRemoteCommerceNonceResult.Success) {
    eventLogger.log(
        SecureRemoteCommerceSuccess(
            cartIdObservable.id, System.currentTimeMillis() - verificationStartTime
        )
    )
    // Upload follows the log call, so the final event is part of the uploaded logs.
    eventLogger.uploadLogs()
    activity?.onSuccessResult(value)
  }

  private fun finishWithError(value: SecureRemoteCommerceNonceResult.Error) {
    eventLogger.log(
        SecureRemoteCommerceNonceError(
            value.debugCode,
            value.debugMessage,
            cartIdObservable.id,
            System.currentTimeMillis() - verificationStartTime
        )
    )
    eventLogger.uploadLogs()
    activity?.onErrorResult(value)
  }

  /**
   * The cast relies on this callback being registered only on MasterpassResultObservable. A null
   * result, meaning nothing has been reported yet, is ignored.
   */
  override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
    when (val result = (sender as MasterpassResultObservable).result) {
      is MasterpassResult.Success -> handlePropertyChangedSuccess(result)
      is MasterpassResult.Cancel -> handlePropertyChangedCancel()
      null -> Unit
    }
  }

  private fun handlePropertyChangedSuccess(result: MasterpassResult.Success) {
    eventLogger.log(
        MastercardSuccess(
            squareMastercardId,
            System.currentTimeMillis() - verificationStartTime
        )
    )
    // The nonce call's callback routes its result through handleResult, which ends in
    // finishWithSuccess or finishWithError.
    nonceServiceFactory.create(result, cartIdObservable.id)
        .enqueue(Callback { result -> handleResult(result) })
  }

  /**
   * Turns a buyer cancel into an INCOMPLETE_FLOW error, so the activity gets it through the same
   * error path as a failed nonce.
   */
  private fun handlePropertyChangedCancel() {
    eventLogger.log(
        MastercardCanceled(
            squareMastercardId,
            System.currentTimeMillis() - verificationStartTime
        )
    )
    // User cancellation
    handleResult(resources.incompleteFlowError())
  }

  companion object {
    private const val APPLICATION_ID_KEY = "APPLICATION_ID_KEY"
    private const val CART_ID_KEY = "CART_ID_KEY"
    private const val VERIFICATION_START_KEY = "VERIFICATION_START_KEY"
    private const val NO_THEMEABLE_VALUES: String = ""
  }
}

/**
 * The error for a flow the buyer ended before a card was chosen.
 */
internal fun Resources.incompleteFlowError() = Error(
    Error.Code.INCOMPLETE_FLOW,
    getString(R.string.sqip_message_mastercard_ctp_verification_fail),
    Error.Code.INCOMPLETE_FLOW.name,
    getString(R.string.sqip_debug_message_mastercard_ctp_user_ended_early)
)
