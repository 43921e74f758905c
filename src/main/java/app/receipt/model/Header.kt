/*
 * Holds the heading fields of a receipt: a required shop name and four optional strings, all
 * parcelled as strings in constructor order.
 */
package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable

class Header(
    val shopName: String,
    val receiptDate: String?,
    val cashierNumber: String?,
    val receiptNumber: String?,
    val shiftNumber: String?
) : AggregatedOrderReceiptItem<Header>() {

  override fun describeContents(): Int = 0

  /**
   * Each nullable field is written even when null, so every Header takes exactly five string slots
   * in the parcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(shopName)
    out.writeString(receiptDate)
    out.writeString(cashierNumber)
    out.writeString(receiptNumber)
    out.writeString(shiftNumber)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
        // Only the first string is forced non-null, so a null shop name throws here while nulls in
        // the other four pass through.
        override fun createFromParcel(parcel: Parcel): Header = Header(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Header) return false

    if (shopName != other.shopName) return false
    if (receiptDate != other.receiptDate) return false
    if (cashierNumber != other.cashierNumber) return false
    if (receiptNumber != other.receiptNumber) return false
    if (shiftNumber != other.shiftNumber) return false

    return true
  }

  override fun hashCode(): Int {
    var result = shopName.hashCode()
    // A null field adds 0 instead of its hash, so when all four optional fields are null the
    // result is shopName.hashCode() times 31 to the fourth power, with Int overflow.
    result = 31 * result + (receiptDate?.hashCode() ?: 0)
    result = 31 * result + (cashierNumber?.hashCode() ?: 0)
    result = 31 * result + (receiptNumber?.hashCode() ?: 0)
    result = 31 * result + (shiftNumber?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Header(shopName=$shopName, receiptDate=$receiptDate, cashierNumber=$cashierNumber, receiptNumber=$receiptNumber, shiftNumber=$shiftNumber)"
  }

}
