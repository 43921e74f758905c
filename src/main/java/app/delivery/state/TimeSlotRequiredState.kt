/*
 * Holds the chosen address, its display text and the string resource id shown while a delivery
 * time slot still has to be picked. It writes these fields to a Parcel and restores them.
 */
package app.delivery.state

import android.os.Parcel
import androidx.annotation.StringRes
import app.parcelable.ParcelableCreator
import app.user.model.UserAddress

/**
 * Состояние, когда нужно указать тайм слот
 *
 * @param addressText текст адреса
 */
data class TimeSlotRequiredState(
    val address: UserAddress,
    val addressText: String,
    @StringRes val timeSlotsRequiredTextResId: Int,
) : DeliveryScreenState() {
    /**
     * CREATOR reads the address, text and id in the order writeToParcel writes them; a null
     * address text fails at the !! check.
     */
    companion object {
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            TimeSlotRequiredState(parcel.readSerializable() as UserAddress, parcel.readString()!!, parcel.readInt())
        }
    }

    override fun toString(): String {
        return "TimeSlotRequired(address=$address, addressText=$addressText, " +
            "timeSlotsRequiredTextResId=$timeSlotsRequiredTextResId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(address)
        dest.writeString(addressText)
        dest.writeInt(timeSlotsRequiredTextResId)
    }
}
