/*
 * Parcels the pickup out-of-stock arguments as a flat run of strings and one long. CREATOR reads
 * them in exactly the write order. orderDayId and navId are asserted non-null on read, and the
 * other strings may come back null.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable

data class OutOfStockForPickupScreenArguments(
    val orderDayId: String,
    val timeslotDate: Long,
    val navId: String,
    val specialDeliveryTypeCode: String?,
    val timeSlotId: String?,
    val timeSlotType: String?,
) : OutOfStocksScreenArguments {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderDayId)
        dest.writeLong(timeslotDate)

        dest.writeString(navId)

        // writeString accepts null and readString returns it, so these nullable fields need no
        // separate presence flag.
        dest.writeString(specialDeliveryTypeCode)

        dest.writeString(timeSlotId)
        dest.writeString(timeSlotType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            OutOfStockForPickupScreenArguments(
                orderDayId = parcel.readString()!!,
                timeslotDate = parcel.readLong(),

                navId = parcel.readString()!!,

                specialDeliveryTypeCode = parcel.readString(),

                timeSlotId = parcel.readString(),
                timeSlotType = parcel.readString(),
            )
        }
    }
}
