/*
 * Parcels an optional time slot id and a list of unavailable products for an out-of-stock screen.
 * The list goes out as a count followed by each item in Java-serialized form. CREATOR rebuilds it
 * by reading that count and calling readSerializable that many times.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import app.util.CodecUtils

data class OutOfStockForDeliveryScreenArguments(
    val timeSlotId: String?,
    val unavailableProducts: List<ProductAvailabilityData>,
) : OutOfStocksScreenArguments {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeSlotId)

        // CREATOR reads an int count before the items, so this call must write the size first and
        // yield the items in list order.
        CodecUtils.writeListSizeAndIterator(unavailableProducts, dest).forEach { productAvailabilityData ->
            dest.writeSerializable(productAvailabilityData)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            OutOfStockForDeliveryScreenArguments(
                timeSlotId = parcel.readString(),
                unavailableProducts = List(parcel.readInt()) { parcel.readSerializable() as ProductAvailabilityData },
            )
        }
    }
}
