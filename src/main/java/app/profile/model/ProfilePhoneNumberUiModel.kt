package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

data class ProfilePhoneNumberUiModel(
    val phoneNumber: String

) : ProfileUiModel() {

    /**
     * The class name is the type key, so each model class keeps a key distinct from the others.
     */
    override val diffKey: Any get() = ProfilePhoneNumberUiModel::class.java.name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfilePhoneNumberUiModel> =
            ItemCreator(23) as Parcelable.Creator<ProfilePhoneNumberUiModel>
    }
}
