/*
 * Address list item holding one resource id for the saved-addresses hint, parcelled as a single
 * int.
 */
package address.ui

import android.os.Parcel
import android.os.Parcelable

data class SavedAddressHintUiModel(
    val hintResId: Int,
) : AddressUiModel(), Parcelable {

    /**
     * The key is fixed, so every instance counts as the same list item and a new id arrives as a
     * content change.
     */
    override val diffKey: Any get() = "SavedAddressesHint"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hintResId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedAddressHintUiModel> {
            override fun createFromParcel(parcel: Parcel) = SavedAddressHintUiModel(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<SavedAddressHintUiModel?>(size)
        }
    }
}
