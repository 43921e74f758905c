/*
 * Carries an online order's id, number and a flag for showing the order-paid snackbar to the
 * details screen and across parcels. The flag takes part in equals and hashCode, so two arguments
 * that differ only in the flag are not equal.
 */
package orders

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for online order details screen
 */
class OnlineOrder(
  override val orderId: String,
  override val orderNumber: String,
  val shouldShowOrderPaidSnackbar: Boolean
) : OrderDetailsArguments() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnlineOrder) return false
    if (orderId != other.orderId) return false
    if (orderNumber != other.orderNumber) return false
    if (shouldShowOrderPaidSnackbar != other.shouldShowOrderPaidSnackbar) return false
    return true
  }

  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + orderNumber.hashCode()
    // true adds 1 and false adds 0, so with the same id and number the two flag values give hashes
    // one apart.
    result = 31 * result + (if (shouldShowOrderPaidSnackbar) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "Online(" +
      "orderId=$orderId, " +
      "orderNumber=$orderNumber, " +
      "shouldShowOrderPaidSnackbar=$shouldShowOrderPaidSnackbar" +
      ")"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(orderId)
    dest.writeString(orderNumber)
    // The flag travels as an int, 1 for true and 0 for false; CREATOR treats any non-zero value as
    // true.
    dest.writeInt(if (shouldShowOrderPaidSnackbar) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    /**
     * Default [Parcelable] factory.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<OnlineOrder> = object : Parcelable.Creator<OnlineOrder> {
        // Reads in the same order writeToParcel writes: id, number, then the flag int; a null id
        // or number throws at the !!.
        override fun createFromParcel(parcel: Parcel): OnlineOrder = run {
            OnlineOrder(
                orderId = parcel.readString()!!,
                orderNumber = parcel.readString()!!,
                shouldShowOrderPaidSnackbar = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OnlineOrder?> = arrayOfNulls(size)
    }
  }
}
