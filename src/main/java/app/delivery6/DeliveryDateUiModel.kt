/*
 * A delivery day together with its delivery type and time slots, written to a Parcel by hand so
 * that it can travel in a Bundle. writeToParcel and createFromParcel must read and write the
 * fields in the same order, because the Parcel carries no field names.
 */
package app.delivery6

import android.os.Parcel
import android.os.Parcelable
import app.delivery.model.DeliveryDate
import delivery4.DeliveryAddress

/**
 * The date and type travel as Serializable, so their classes must implement Serializable.
 */
internal data class DeliveryDateUiModel(
    val deliveryDate: DeliveryDate,
    val deliveryType: DeliveryAddress,
    val deliveryTimes: List<DeliveryTimeUiModel>
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(deliveryDate)
        out.writeSerializable(deliveryType)
        // The count comes before the items so that createFromParcel knows how many to read; an
        // empty list writes 0 and reads nothing back.
        out.writeInt(deliveryTimes.size)
        // Each slot writes its fields inline, with no class name or null marker, so the reader
        // calls DeliveryTimeUiModel.CREATOR directly.
        deliveryTimes.forEach { item ->
            item.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryDateUiModel> = object : Parcelable.Creator<DeliveryDateUiModel> {
            // The reads mirror the write order: date, type, count, then that many slots.
            override fun createFromParcel(parcel: Parcel) = DeliveryDateUiModel(
                parcel.readSerializable() as DeliveryDate,
                parcel.readSerializable() as DeliveryAddress,
                List(parcel.readInt()) { DeliveryTimeUiModel.CREATOR.createFromParcel(parcel) },
            )

            // newArray is required by Parcelable.Creator for typed arrays; the slots start out
            // null.
            override fun newArray(size: Int): Array<DeliveryDateUiModel?> = arrayOfNulls(size)
        }
    }
}
