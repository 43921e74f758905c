package app.delivery.state

import android.os.Parcel
import androidx.annotation.StringRes
import app.notification.state.NotificationStateCreator

/**
 * Состояние, когда нужно указать адрес доставки
 */
data class AddressRequiredState(@StringRes val addressRequiredTextResId: Int) :
    EmptyReviewsUiModel() {
    companion object {
        @JvmField
        val CREATOR = NotificationStateCreator<AddressRequiredState>(8)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AddressRequired(addressRequiredTextResId=$addressRequiredTextResId)"
    }

    /**
     * The parcel holds only the resource id, as a single int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(addressRequiredTextResId)
    }
}
