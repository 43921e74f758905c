/*
 * Parcels the default arguments for a product replacement screen: a required product code, a
 * full-screen flag and optional time slot and warehouse details. CREATOR rebuilds the object by
 * reading the fields in write order.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator

data class ProductReplacementDefaultArguments(
    override val productCode: String,
    override val isFullScreenStyleEnabled: Boolean = true,
    val timeSlot: Long? = null,
    val warehouseId: String? = null,
    val timeSlotId: String? = null,
    val timeSlotType: String? = null,
) : ProductReplacementArguments2() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        dest.writeInt(if (isFullScreenStyleEnabled) 1 else 0)

        // A Long has no null form in a Parcel, so a flag comes first. For example, timeSlot = 42
        // writes 1 then 42, and null writes only 0. The elvis branch runs only for null, because
        // the let block ends in writeLong, which returns Unit rather than null.
        timeSlot?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        // These strings need no flag, since writeString and readString carry null themselves.
        dest.writeString(warehouseId)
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
            ProductReplacementDefaultArguments(
                productCode = parcel.readString()!!,
                isFullScreenStyleEnabled = parcel.readInt() != 0,

                timeSlot = parcel.readInt().let { isTimeSlotAvailable ->
                    if (isTimeSlotAvailable != 0) {
                        parcel.readLong()
                    } else {
                        null
                    }
                },

                warehouseId = parcel.readString(),
                timeSlotId = parcel.readString(),
                timeSlotType = parcel.readString(),
            )
        }
    }
}
