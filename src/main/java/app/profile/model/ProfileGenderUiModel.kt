package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

data class ProfileGenderUiModel(
    val gender: ItemState
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileGenderUiModel::class.java.name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The gender is stored as its name string, so renaming an ItemState value breaks data
        // already written.
        out.writeString(gender.name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileGenderUiModel> =
            ItemCreator(21) as Parcelable.Creator<ProfileGenderUiModel>
    }
}
