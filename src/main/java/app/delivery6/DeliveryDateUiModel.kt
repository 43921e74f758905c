package app.delivery6

import android.os.Parcel
import android.os.Parcelable
import app.delivery.model.DeliveryDate
import app.parcelutil.writeListSizeAndIterator
import delivery4.DeliveryAddress
import app.notification.state.NotificationStateCreator

internal data class DeliveryDateUiModel(
    val deliveryDate: DeliveryDate,
    val deliveryType: DeliveryAddress,
    val deliveryTimes: List<DeliveryTimeUiModel>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * A reader must consume the values in this order: date, type, then the list. Items are written
     * inline by their own writeToParcel, with no type marker.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(deliveryDate)
        out.writeSerializable(deliveryType)
        deliveryTimes.writeListSizeAndIterator(out).forEach { item ->
            item.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryDateUiModel> =
            NotificationStateCreator(12)
    }
}
