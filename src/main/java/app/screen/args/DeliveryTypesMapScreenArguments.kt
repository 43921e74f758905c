/*
 * Wraps one SelectionMode for a Parcel. writeParcelable stores the concrete subtype's class name,
 * so readParcelable with SelectionMode's class loader restores a Delivery or Pickup rather than
 * the base type.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable

data class DeliveryTypesMapScreenArguments(
    val selectionMode: SelectionMode,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(selectionMode, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            DeliveryTypesMapScreenArguments(
                selectionMode = parcel.readParcelable(SelectionMode::class.java.classLoader)!!
            )
        }
    }
}
