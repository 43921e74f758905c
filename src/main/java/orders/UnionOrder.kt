/*
 * Carries a union order's id and number to the order details screen and across parcels; these two
 * strings, in that order, make up its equality, hash and parcel form.
 */
package orders

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for union order details screen
 */
class UnionOrder(
  override val orderId: String,
  override val orderNumber: String
) : OrderDetailsArguments() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnionOrder) return false
    if (orderId != other.orderId) return false
    if (orderNumber != other.orderNumber) return false
    return true
  }

  /**
   * Folds id then number with a 31 multiplier, matching the two fields equals compares.
   */
  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + orderNumber.hashCode()
    return result
  }

  override fun toString(): String {
    return "Union(orderId=$orderId, orderNumber=$orderNumber)"
  }

  /**
   * The write order here must match CREATOR, which reads the id first and then the number.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(orderId)
    dest.writeString(orderNumber)
  }

  override fun describeContents(): Int {
    return 0
  }


  companion object {

    /**
     * Default [Parcelable] factory.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UnionOrder> = object : Parcelable.Creator<UnionOrder> {
        // Both reads use !!, so a parcel holding a null string throws instead of yielding an
        // order.
        override fun createFromParcel(parcel: Parcel): UnionOrder = run {
            UnionOrder(
                orderId = parcel.readString()!!,
                orderNumber = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<UnionOrder?> = arrayOfNulls(size)
    }

  }
}
