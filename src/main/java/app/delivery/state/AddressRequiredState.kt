/*
 * Holds the one string resource id shown when a delivery address must be given, and writes and
 * restores it through a Parcel as a single int.
 */
package app.delivery.state

import android.os.Parcel
import androidx.annotation.StringRes
import app.parcelable.ParcelableCreator

/**
 * Состояние, когда нужно указать адрес доставки
 */
data class AddressRequiredState(@StringRes val addressRequiredTextResId: Int) :
    DeliveryScreenState() {
    companion object {
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            AddressRequiredState(parcel.readInt())
        }
    }

    override fun toString(): String {
        return "AddressRequired(addressRequiredTextResId=$addressRequiredTextResId)"
    }

    /**
     * Writes only the id, which matches the single readInt in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(addressRequiredTextResId)
    }
}
