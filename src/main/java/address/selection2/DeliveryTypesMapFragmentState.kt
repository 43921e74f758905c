package address.selection2

import android.os.Parcel
import android.os.Parcelable
import app.delivery.method.DeliveryMethod
import app.notification.state.NotificationStateCreator
import app.store3.StateParcelable

data class DeliveryTypesMapFragmentState(
    val selectedMethod: DeliveryMethod,
    val pickupUiModel: PickupUiModel,
    val deliveryUiModel: DeliveryUiModel,
    val isApplyStoreScreenVisible: Boolean,
    // Set when the location updates fail; cleared once the screen has shown the error (ErrorHandled).
    val isLocationError: Boolean = false,
) : StateParcelable {

    override fun describeContents(): Int = 0

    /**
     * Order: method name, pickup model, delivery model, then the two flags as 1 or 0. A reader must
     * follow this exact sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum constant's name is written, so renaming a constant changes the stored value.
        out.writeString(selectedMethod.name)
        pickupUiModel.writeToParcel(out, flags)
        deliveryUiModel.writeToParcel(out, flags)
        out.writeInt(if (isApplyStoreScreenVisible) 1 else 0)
        out.writeInt(if (isLocationError) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = NotificationStateCreator(17)
    }
}
