/*
 * Wraps the state of a customer who is waiting in the store for an order as a list item, and makes
 * it Parcelable. writeToParcel writes the six fields in a fixed order, and CREATOR reads them back
 * in that same order. The local names in createFromParcel do not match the fields, so only the
 * position of each read decides which field it fills.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * CustomerInStore - клиент заказа находится в магазине и ждет свой заказ
 */
data class CustomerInStoreItem(
    val orderCode: String,
    val inShopNotificationDate: Date?,
    val timeToCollect: Int,
    val inShopNotificationSuccessText: String,
    val notificationInfo: Int?,
    val isNotificationVisible: Boolean
) : BaseUiModel() {

    /**
     * The leading "" makes this string concatenation, so order code "A1" and text "Ready" give the
     * key "A1Ready".
     */
    override val diffKey: Any get() {
        return "" + orderCode + inShopNotificationSuccessText
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(orderCode)
        out.writeSerializable(inShopNotificationDate)
        out.writeInt(timeToCollect)
        out.writeString(inShopNotificationSuccessText)
        // Writes a presence flag before the optional int, so the reader can tell null apart from a
        // stored value.
        if (notificationInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notificationInfo)
        }
        out.writeInt(if (isNotificationVisible) 1 else 0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerInStoreItem> = object : Parcelable.Creator<CustomerInStoreItem> {
            override fun createFromParcel(`in`: Parcel): CustomerInStoreItem = run {
                val customerCode = `in`.readString()!!
                // Nullable cast: a null Date in the parcel is restored as null.
                val pickupDate = `in`.readSerializable() as Date?
                val timeToArrive = `in`.readInt()
                // This is the fourth value written, inShopNotificationSuccessText, whatever the
                // local is called.
                val timeToArriveWithDiscount = `in`.readString()!!
                // A flag of 0 restores null; any other flag reads the stored int.
                val orderStatusColor = if (`in`.readInt() != 0) `in`.readInt() else null
                val showQrCode = `in`.readInt() != 0


                CustomerInStoreItem(
                    orderCode = customerCode,
                    inShopNotificationDate = pickupDate,
                    timeToCollect = timeToArrive,
                    inShopNotificationSuccessText = timeToArriveWithDiscount,
                    notificationInfo = orderStatusColor,
                    isNotificationVisible = showQrCode
                )
            }

            override fun newArray(size: Int): Array<CustomerInStoreItem?> = arrayOfNulls(size)
        }
    }
}
