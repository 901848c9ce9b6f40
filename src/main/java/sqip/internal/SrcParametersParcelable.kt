/*
 * Carries SecureRemoteCommerceParameters in an Intent extra by writing only its amount as an int.
 * createFromParcel reads that int back to rebuild them, so the write and the read must keep the
 * same fields in the same order.
 */
package sqip.internal

import android.os.Parcel
import android.os.Parcelable
import sqip.SecureRemoteCommerceParameters

internal class SrcParametersParcelable(internal val params: SecureRemoteCommerceParameters) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.params.amount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SrcParametersParcelable> {
    override fun createFromParcel(parcel: Parcel): SrcParametersParcelable {
      return SrcParametersParcelable(parcel.readSrcParcelableParameters())
    }

    override fun newArray(size: Int): Array<SrcParametersParcelable?> {
      return arrayOfNulls(size)
    }
  }
}

/**
 * Reads the single int that writeToParcel wrote.
 */
internal fun Parcel.readSrcParcelableParameters(): SecureRemoteCommerceParameters {
  return SecureRemoteCommerceParameters(this.readInt())
}
