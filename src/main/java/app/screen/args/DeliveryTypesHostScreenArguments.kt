/*
 * Carries a SelectionMode and an optional entry point through a Parcel. The default mode is a
 * Delivery that clears the postponed product action. Both values go through writeParcelable, which
 * records each object's class name. That lets the reader rebuild the right SelectionMode subtype,
 * such as Delivery or Pickup.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import ml.DeliveryEntryPoint as DeliveryTypesEntryPoint

data class DeliveryTypesHostScreenArguments(
    val selectionMode: SelectionMode = Delivery(clearPostponedProductAction = true),
    val entryPoint: DeliveryTypesEntryPoint? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(selectionMode, flags)
        dest.writeParcelable(entryPoint, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            DeliveryTypesHostScreenArguments(
                selectionMode = parcel.readParcelable(SelectionMode::class.java.classLoader)!!,
                entryPoint = parcel.readParcelable(DeliveryTypesEntryPoint::class.java.classLoader)
            )
        }
    }
}
