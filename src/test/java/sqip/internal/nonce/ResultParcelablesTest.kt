/*
 * Checks that Secure Remote Commerce parameters, a success result and an error result are each
 * equal to the original after being written to an Android Parcel and read back. Robolectric
 * supplies a working Parcel on the JVM.
 */
package sqip.internal.nonce

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sqip.Card
import sqip.SecureRemoteCommerceNonceResult
import sqip.SecureRemoteCommerceParameters
import sqip.internal.SrcParametersParcelable

@RunWith(RobolectricTestRunner::class)
class ResultParcelablesTest {
  /**
   * Writes the value with flags 0, then rewinds to position 0 so createFromParcel reads from the
   * start rather than past the written data. The parcel is recycled once it has been read.
   */
  private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    return creator.createFromParcel(parcel).also { parcel.recycle() }
  }

  @Test
  fun parametersAndResultsSurviveAParcel() {
    assertEquals(
      SecureRemoteCommerceParameters(1999),
      roundTrip(SrcParametersParcelable(SecureRemoteCommerceParameters(1999)), SrcParametersParcelable).params
    )
    val success = SecureRemoteCommerceNonceResult.Success(
      "cnon:1", Card(Card.Brand.VISA, "1111", 6, 2030, null, Card.Type.DEBIT, Card.PrepaidType.PREPAID)
    )
    assertEquals(success, roundTrip(SuccessResultParcelable(success), SuccessResultParcelable).result)
    val error = SecureRemoteCommerceNonceResult.Error(
      SecureRemoteCommerceNonceResult.Error.Code.NO_NETWORK, "message", "debug_code", "debug message"
    )
    @Suppress("UNCHECKED_CAST")
    val creator = FailureResultParcelable::class.java.getField("CREATOR").get(null) as Parcelable.Creator<FailureResultParcelable>
    assertEquals(error, roundTrip(error.toFailureResultParcelable(), creator).toSRCNonceResultError())
  }
}
