/*
 * Parcelable arguments for replacing a product within a delivery time slot. The three fields are
 * written and read in one fixed order, and the boolean is stored as an int.
 */
package app.screen.args

import android.os.Parcel
import android.os.Parcelable

data class ProductReplacementArguments(
    override val productCode: String,
    override val isFullScreenStyleEnabled: Boolean,
    val timeSlotId: String
) : ProductReplacementArguments2() {

    /**
     * Both !! calls throw if a null string is read. Any int other than 1 reads back as false,
     * which matches the 1 or 0 that writeToParcel stores.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt() == 1,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
        out.writeInt(if (isFullScreenStyleEnabled) 1 else 0)
        out.writeString(timeSlotId)
    }

    /**
     * The label printed here differs from the class name, so log searches must use this text.
     */
    override fun toString(): String {
        return "ProductReplacementForDeliveryTimeSlotArguments(productCode=$productCode, " +
                "isFullScreenStyleEnabled=$isFullScreenStyleEnabled, " +
                "timeSlotId=$timeSlotId)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductReplacementArguments> =
            object : Parcelable.Creator<ProductReplacementArguments> {
                override fun createFromParcel(source: Parcel) = ProductReplacementArguments(source)

                override fun newArray(size: Int) = arrayOfNulls<ProductReplacementArguments>(size)
            }
    }
}
