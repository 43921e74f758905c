/*
 * Carries the home screen's last-order summary, keyed by id: status, number, delivery details,
 * price, cancel and collection timings, and in-store notification data. writeToParcel flattens the
 * fifteen fields into a Parcel in one fixed order, and CREATOR reads them back in that same order.
 * Adding, removing or moving a field therefore means changing both places. Enums travel as their
 * names, dates as Serializable values and the flag as an int.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.order.DeliveryType
import app.order.OrderStatus
import app.price.ui.PriceUiModel
import java.util.Date

data class LastOrderWidgetUiModel(
        val id: String,
        val placed: Date,
        val orderStatus: OrderStatus,
        val orderId: String,
        val orderNumber: String,
        val deliveryTime: String,
        val deliveryAddress: String,
        val price: PriceUiModel,
        val deliveryType: DeliveryType,
        val minutesToCancel: Int,
        val inShopNotificationDate: Date?,
        val inShopNotificationSuccessText: String?,
        val timeToCollect: Int,
        val isGetOrderInStoreButtonVisible: Boolean,
        val orderStatusDisplayMessage: String?
) : BaseValueObject() {
    override fun stringValue(): String {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The Date is written as a Serializable. A null inShopNotificationDate writes a null
        // marker, which readSerializable returns as null.
        out.writeSerializable(placed)
        // The enum is stored by its name, so renaming a constant stops older parcels from reading
        // back. valueOf throws IllegalArgumentException on an unknown name.
        out.writeString(orderStatus.name)
        out.writeString(orderId)
        out.writeString(orderNumber)
        out.writeString(deliveryTime)
        out.writeString(deliveryAddress)
        out.writeParcelable(price, flags)
        out.writeString(deliveryType.name)
        out.writeInt(minutesToCancel)
        out.writeSerializable(inShopNotificationDate)
        out.writeString(inShopNotificationSuccessText)
        out.writeInt(timeToCollect)
        // The Boolean is stored as an int, with true as 1 and false as 0. Reading treats any
        // nonzero value as true.
        out.writeInt((if (isGetOrderInStoreButtonVisible) 1 else 0))
        out.writeString(orderStatusDisplayMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastOrderWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): LastOrderWidgetUiModel = run {
                // Arguments are evaluated top to bottom, so their order is the read order and must
                // mirror writeToParcel. Each !! throws NullPointerException if that value came
                // back null, while the nullable fields accept null.
                LastOrderWidgetUiModel(
                                id = parcel.readString()!!,
                                placed = (parcel.readSerializable() as Date),
                                orderStatus = OrderStatus.valueOf(parcel.readString()!!),
                                orderId = parcel.readString()!!,
                                orderNumber = parcel.readString()!!,
                                deliveryTime = parcel.readString()!!,
                                deliveryAddress = parcel.readString()!!,
                                price = parcel.readParcelable(
                                    LastOrderWidgetUiModel::class.java.classLoader
                                )!!,
                                deliveryType = DeliveryType.valueOf(parcel.readString()!!),
                                minutesToCancel = parcel.readInt(),
                                inShopNotificationDate = (parcel.readSerializable() as Date?),
                                inShopNotificationSuccessText = parcel.readString(),
                                timeToCollect = parcel.readInt(),
                                isGetOrderInStoreButtonVisible = parcel.readInt() != 0,
                                orderStatusDisplayMessage = parcel.readString()
                            )
            } as LastOrderWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<LastOrderWidgetUiModel>(size)
        }
    }
}
