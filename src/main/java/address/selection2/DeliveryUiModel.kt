/*
 * Holds the delivery tab's optional chosen address and its search view state, and writes both to a
 * parcel in that fixed order.
 */
package address.selection2

import android.os.Parcel
import android.os.Parcelable
import app.address.AddressUiModel
import app.notification.state.NotificationStateCreator
import app.searchlocation.SearchLocationsViewUiModel

data class DeliveryUiModel(
    val selectedAddress: AddressUiModel?,
    val searchLocationsUiModel: SearchLocationsViewUiModel,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable also accepts null, so an absent address still takes its slot in the
        // parcel.
        out.writeParcelable(selectedAddress, flags)
        searchLocationsUiModel.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = NotificationStateCreator(18)
    }

}
