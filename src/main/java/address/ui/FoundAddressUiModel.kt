package address.ui

import android.os.Parcel
import android.os.Parcelable
import app.address.AddressUiModel
import app.parcelable.ParcelableCreator

data class FoundAddressUiModel(
    val addressUiModel: app.address.AddressUiModel,
) : AddressUiModel(), Parcelable {

    /**
     * The key comes from the wrapped address, so diffing matches rows by that address.
     */
    override fun getKey(): Any = addressUiModel.getKey()

    override fun describeContents(): Int = 0

    /**
     * Only the wrapped model is written, and CREATOR must rebuild it from exactly those fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        addressUiModel.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoundAddressUiModel> = ParcelableCreator.create { parcel ->
            // The nested model is read inline through its creator, with no presence marker before
            // it.
            FoundAddressUiModel(app.addresses.model.AddressUiModel.CREATOR.createFromParcel(parcel))
        }
    }
}
