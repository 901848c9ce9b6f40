@file:JvmName("FailureResultParcelableKt")

package sqip.internal.nonce

import sqip.SecureRemoteCommerceNonceResult

/**
 * [FailureResultParcelable] を [SecureRemoteCommerceNonceResult.Error] に変換する関数
 */
internal fun FailureResultParcelable.toSRCNonceResultError() =
    SecureRemoteCommerceNonceResult.Error(
        code = code,
        message = message,
        debugCode = debugCode,
        debugMessage = debugMessage
    )

/**
 * [SecureRemoteCommerceNonceResult.Error] を [FailureResultParcelable] に変換する拡張関数
 */
@Suppress("unused")
internal fun SecureRemoteCommerceNonceResult.Error.toFailureResultParcelable() =
    FailureResultParcelable(
        code = code,
        message = message,
        debugCode = debugCode,
        debugMessage = debugMessage
    )
