/*
 * Parcelable screen arguments for an order's in-store customer notice, written and read field by
 * field in one fixed order.
 */
package order.selvodor

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CustomerInStoreScreenArguments(
    val orderCode: String,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String?,
    val timeToCollect: Int,
    val isEventFromOrderDetails: Boolean = false
) : Parcelable {

    companion object { @JvmField val CREATOR: Parcelable.Creator<CustomerInStoreScreenArguments> = object : Parcelable.Creator<CustomerInStoreScreenArguments> {
     // Reads the fields in exactly the order writeToParcel writes them. readString()!! throws if
     // orderCode came back null, and the flag is true for any nonzero int.
     override fun createFromParcel(parcel: Parcel): CustomerInStoreScreenArguments = run {
         // Casting the serializable to Date? throws if the stored value was of another
         // type.
         return CustomerInStoreScreenArguments(
             parcel.readString()!!,
             parcel.readSerializable() as Date?,
             parcel.readString(),
             parcel.readInt(),
             parcel.readInt() != 0
         )
     }

     override fun newArray(size: Int): Array<CustomerInStoreScreenArguments?> = arrayOfNulls(size)
 } }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderCode)
        out.writeSerializable(inShopNotificationDate)
        out.writeString(inShopNotificationSuccessText)
        out.writeInt(timeToCollect)
        // The boolean is stored as 1 or 0, and the read side turns it back with != 0.
        out.writeInt(if (isEventFromOrderDetails) 1 else 0)
    }
}
