/*
 * Holds the four fields of a SecureRemoteCommerceNonceResult.Error in a Parcelable form and
 * converts between the two types field by field. This lets an error be written to a Parcel and
 * rebuilt on the other side.
 */
package sqip.internal.nonce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sqip.SecureRemoteCommerceNonceResult

/**
 * Parcelize produces the Parcel write and read code from these constructor properties.
 */
@Parcelize
internal data class FailureResultParcelable(
    val code: SecureRemoteCommerceNonceResult.Error.Code,
    val message: String,
    val debugCode: String,
    val debugMessage: String
) : Parcelable

/**
 * Converts a [FailureResultParcelable] to a [SecureRemoteCommerceNonceResult.Error].
 */
internal fun FailureResultParcelable.toSRCNonceResultError() =
    SecureRemoteCommerceNonceResult.Error(
        code = code,
        message = message,
        debugCode = debugCode,
        debugMessage = debugMessage
    )

/**
 * Converts a [SecureRemoteCommerceNonceResult.Error] to a [FailureResultParcelable].
 */
internal fun SecureRemoteCommerceNonceResult.Error.toFailureResultParcelable() =
    FailureResultParcelable(
        code = code,
        message = message,
        debugCode = debugCode,
        debugMessage = debugMessage
    )
