package app.delivery.state

import android.os.Parcel
import androidx.annotation.StringRes
import app.notification.state.NotificationStateCreator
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
) : EmptyReviewsUiModel() {
    companion object {
        @JvmField
        val CREATOR = NotificationStateCreator<TimeSlotRequiredState>(11)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TimeSlotRequired(address=$address, addressText=$addressText, " +
            "timeSlotsRequiredTextResId=$timeSlotsRequiredTextResId)"
    }

    /**
     * The parcel layout is address, address text, then the resource id. Reading back must use the
     * same order and the same types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(address)
        dest.writeString(addressText)
        dest.writeInt(timeSlotsRequiredTextResId)
    }
}
