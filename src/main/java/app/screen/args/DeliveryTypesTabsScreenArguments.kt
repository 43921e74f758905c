/*
 * Holds a SelectionMode and a nullable entry point and parcels both with writeParcelable, in the
 * order CREATOR reads them. Both must be passed to the constructor, which has no defaults.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import ml.DeliveryEntryPoint as DeliveryTypesEntryPoint

data class DeliveryTypesTabsScreenArguments(
    val selectionMode: SelectionMode,
    val entryPoint: DeliveryTypesEntryPoint?,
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
            DeliveryTypesTabsScreenArguments(
                selectionMode = parcel.readParcelable(SelectionMode::class.java.classLoader)!!,
                entryPoint = parcel.readParcelable(DeliveryTypesEntryPoint::class.java.classLoader)
            )
        }
    }
}
