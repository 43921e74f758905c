/*
 * A single delivery slot (date, time and type) that is parceled by hand. DeliveryDateUiModel uses
 * its writeToParcel and CREATOR to store slots inline in its own parcel.
 */
package app.delivery6

import android.os.Parcel
import android.os.Parcelable
import app.delivery.model.DeliveryDate
import app.delivery.model.DeliveryTime
import delivery4.DeliveryAddress

/**
 * Each field is written as Serializable, so all three types must implement Serializable.
 */
internal data class DeliveryTimeUiModel(
    val deliveryDate: DeliveryDate,
    val deliveryTime: DeliveryTime,
    val deliveryType: DeliveryAddress
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The field order must match createFromParcel below, because DeliveryDateUiModel reads the
     * slots back to back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(deliveryDate)
        out.writeSerializable(deliveryTime)
        out.writeSerializable(deliveryType)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryTimeUiModel> = object : Parcelable.Creator<DeliveryTimeUiModel> {
            // The reads follow the write order: date, time, type. A mismatch would cast the wrong
            // object and throw ClassCastException.
            override fun createFromParcel(parcel: Parcel) = DeliveryTimeUiModel(
                parcel.readSerializable() as DeliveryDate,
                parcel.readSerializable() as DeliveryTime,
                parcel.readSerializable() as DeliveryAddress,
            )

            override fun newArray(size: Int): Array<DeliveryTimeUiModel?> = arrayOfNulls(size)
        }
    }
}
