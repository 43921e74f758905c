package app.checkout3

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.notification.state.NotificationStateCreator
import pickerview.PickerUiModel

data class Data(
    val deliveryTypes: List<DeliveryTypesModel>,
    val pickerUiModel: PickerUiModel,
    @DrawableRes
    val deliveryTypeIconResId: Int,
    @ColorRes
    val deliveryTypeIconBackgroundColorRes: Int,
    val minSumText: String,
    val isHighDemandVisible: Boolean,
    val textHighDemand: String?,
    val sumToFreeDeliveryText: String?,
    val buttonActionText: String,
    val isButtonActionLoading: Boolean,
    val textDeliveryType: String,
    val warningText: String?,
    val unavailableTimeSlots: List<String>,
    val minSum: Int?,
    val sumToFreeDelivery: Int?,
    val textDeliveryMin: String?,
    val textDeliveryFreeFrom: String?,
    val textDeliveryDisplayName: String?,
) : ItemsWrapper(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel layout, and CREATOR must read the fields back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements, so DeliveryTypesModel must be
        // Serializable.
        out.writeInt(deliveryTypes.size)
        for (deliveryType in deliveryTypes) {
            out.writeSerializable(deliveryType)
        }
        out.writeParcelable(pickerUiModel, flags)
        out.writeInt(deliveryTypeIconResId)
        out.writeInt(deliveryTypeIconBackgroundColorRes)
        out.writeString(minSumText)
        // Booleans are written as ints: 1 for true, 0 for false.
        out.writeInt(if (isHighDemandVisible) 1 else 0)
        out.writeString(textHighDemand)
        out.writeString(sumToFreeDeliveryText)
        out.writeString(buttonActionText)
        out.writeInt(if (isButtonActionLoading) 1 else 0)
        out.writeString(textDeliveryType)
        out.writeString(warningText)
        out.writeInt(unavailableTimeSlots.size)
        for (timeSlot in unavailableTimeSlots) {
            // The strings go through writeSerializable, so the reader must use readSerializable
            // and not readString.
            out.writeSerializable(timeSlot)
        }
        // A nullable Int is written as flag 0 alone, or flag 1 followed by the value. For example,
        // minSum = 500 writes 1, 500.
        if (minSum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minSum)
        }
        if (sumToFreeDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sumToFreeDelivery)
        }
        out.writeString(textDeliveryMin)
        out.writeString(textDeliveryFreeFrom)
        out.writeString(textDeliveryDisplayName)
    }

    companion object {
        /** Реализация [Parcelable.Creator] для [Data]. */
        @Suppress("unused")
        @JvmField
        val CREATOR = NotificationStateCreator(14)
    }
}
