/*
 * Carries a Secure Remote Commerce success result, a nonce plus its card, across Android parcels.
 * writeToParcel writes the fields in a fixed order and readSuccessResult reads them back in that
 * same order, so any change to the fields must be made on both sides together.
 */
package sqip.internal.nonce

import android.os.Parcel
import android.os.Parcelable
import sqip.Card
import sqip.Card.Brand
import sqip.Card.PrepaidType
import sqip.Card.Type
import sqip.SecureRemoteCommerceNonceResult.Success

internal class SuccessResultParcelable(
  val result: Success
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(result.nonce)
    result.card.let { card ->
      parcel.writeString(card.brand.name)
      parcel.writeString(card.lastFourDigits)
      parcel.writeInt(card.expirationMonth)
      parcel.writeInt(card.expirationYear)
      // postalCode may be null, and it is the only string the reader accepts as null.
      parcel.writeString(card.postalCode)
      parcel.writeString(card.type.name)
      parcel.writeString(card.prepaidType.name)
    }
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<SuccessResultParcelable> {
    override fun createFromParcel(parcel: Parcel): SuccessResultParcelable {
      return SuccessResultParcelable(result = parcel.readSuccessResult())
    }

    override fun newArray(size: Int): Array<SuccessResultParcelable?> {
      return arrayOfNulls(size)
    }
  }
}

internal fun Parcel.readSuccessResult(): Success {
  val nonce = readString()!!

  val card = Card(
      brand = Brand.valueOf(readString()!!),
      lastFourDigits = readString()!!,
      expirationMonth = readInt(),
      expirationYear = readInt(),
      postalCode = readString(),
      type = Type.valueOf(readString()!!),
      prepaidType = PrepaidType.valueOf(readString()!!)
  )

  return Success(nonce, card)
}
