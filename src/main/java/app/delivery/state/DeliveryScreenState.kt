package app.delivery.state

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/**
 * What the delivery screen shows: loading, an address to choose, a time slot to choose, or the
 * chosen address and time slot.
 */
sealed class DeliveryScreenState : Parcelable {

    override fun describeContents(): Int = 0

    /** The delivery type is still loading: the change buttons show skeletons. */
    object Loading : DeliveryScreenState() {
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        override fun toString(): String = "Loading"

        @JvmField
        val CREATOR = ParcelableCreator.create { Loading }
    }
}
