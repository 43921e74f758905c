/*
 * Parcelable tab state naming the selected delivery method, used as DeliveryViewModel's store
 * state. It writes only the enum name to a parcel and compares and hashes by that method alone.
 * Reading back from a parcel is left to a NotificationStateCreator.
 */
package app.delivery3

import android.os.Parcel
import android.os.Parcelable
import app.delivery.method.DeliveryMethod
import app.notification.state.NotificationStateCreator

class SelectedDeliveryMethodState(
    val selectedDeliveryMethod: DeliveryMethod,
): AdditionalOptionsListUiModel() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds just one string, the enum constant's name.
        parcel.writeString(selectedDeliveryMethod.name)
    }

    /**
     * Two instances are equal whenever they name the same method, regardless of identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedDeliveryMethodState) return false

        if (selectedDeliveryMethod != other.selectedDeliveryMethod) return false

        return true
    }

    override fun hashCode(): Int {
        return selectedDeliveryMethod.hashCode()
    }

    override fun toString(): String {
        return "Data(selectedDeliveryMethod=${selectedDeliveryMethod})"
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SelectedDeliveryMethodState> =
            NotificationStateCreator(21) as Parcelable.Creator<SelectedDeliveryMethodState>
    }
}
