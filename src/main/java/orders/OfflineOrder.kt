/*
 * Carries an offline order's id, number and operation date to the order details screen and across
 * parcels. The date is kept in dateOperation, takes part in equals and hashCode, and is parceled
 * as a Serializable after the two strings.
 */
package orders

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Arguments for offline order details screen
 */
class OfflineOrder(
  override val orderId: String,
  override val orderNumber: String,
  orderOperationDate: Date
) : OrderDetailsArguments() {

  /**
   * The constructor parameter is stored under a different name, so dateOperation is what equality,
   * hashing and the parcel use.
   */
  val dateOperation: Date = orderOperationDate

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OfflineOrder) return false
    if (orderId != other.orderId) return false
    if (orderNumber != other.orderNumber) return false
    // Date equality compares the millisecond instant, so two Date objects for the same moment
    // match.
    if (dateOperation != other.dateOperation) return false
    return true
  }

  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + orderNumber.hashCode()
    result = 31 * result + dateOperation.hashCode()
    return result
  }

  override fun toString(): String {
    return "Offline(" +
      "orderId=$orderId, " +
      "orderNumber=$orderNumber, " +
      "dateOperation=$dateOperation" +
      ")"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(orderId)
    dest.writeString(orderNumber)
    // The date goes through Java serialization; CREATOR reads it back with readSerializable in the
    // same third position.
    dest.writeSerializable(dateOperation)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    /**
     * Default [Parcelable] factory.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<OfflineOrder> = object : Parcelable.Creator<OfflineOrder> {
        // Both strings are read with !!, so a null id or number in the parcel throws instead of
        // building an order.
        override fun createFromParcel(parcel: Parcel): OfflineOrder = run {
            OfflineOrder(
                orderId = parcel.readString()!!,
                orderNumber = parcel.readString()!!,
                orderOperationDate = parcel.readSerializable() as Date,
            )
        }

        override fun newArray(size: Int): Array<OfflineOrder?> = arrayOfNulls(size)
    }
  }
}
