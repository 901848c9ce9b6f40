package sqip.internal

import android.os.Parcel
import sqip.SecureRemoteCommerceParameters

/**
 * Reads the single Int amount written by SrcParametersParcelable.writeToParcel.
 */
internal fun Parcel.readSrcParcelableParameters(): SecureRemoteCommerceParameters {
  return SecureRemoteCommerceParameters(this.readInt())
}
