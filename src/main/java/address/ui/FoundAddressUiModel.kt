/*
 * Wraps an app.address.AddressUiModel as an address list item, taking its diff key and handing all
 * parcelling to it.
 */
package address.ui

import android.os.Parcel
import android.os.Parcelable

data class FoundAddressUiModel(
    val addressUiModel: app.address.AddressUiModel,
) : AddressUiModel(), Parcelable {

    override val diffKey: Any get() = addressUiModel.diffKey

    override fun describeContents(): Int = 0

    /**
     * Writes nothing of its own, so the wrapped model's CREATOR alone reads the data back in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        addressUiModel.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FoundAddressUiModel> {
            override fun createFromParcel(parcel: Parcel) = FoundAddressUiModel(app.address.AddressUiModel.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<FoundAddressUiModel?>(size)
        }
    }
}
