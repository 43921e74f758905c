package orders

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for an order list tab.
 */
class OrderListTabArguments(
  val tabType: TabType
) : Parcelable {

  /** Which orders the tab lists: all of them, the online ones or those bought in a shop. */
  enum class TabType { ALL, ONLINE, IN_STORE }

  /**
   * Two arguments are equal exactly when their tabType values are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderListTabArguments) return false
    return tabType == other.tabType
  }

  override fun hashCode(): Int {
    return tabType.hashCode()
  }

  override fun toString(): String {
    return "OrderListTabArguments(tabType=$tabType)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only tabType.name is written. tabType has to be rebuilt from that string alone.
    dest.writeString(tabType.name)
  }

  companion object {

    /**
     * Default [Parcelable] factory.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<OrderListTabArguments> = object : Parcelable.Creator<OrderListTabArguments> {
        override fun createFromParcel(parcel: Parcel): OrderListTabArguments = run {
            OrderListTabArguments(
                TabType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<OrderListTabArguments?> = arrayOfNulls(size)
    }
  }
}
