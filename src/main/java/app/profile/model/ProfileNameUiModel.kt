package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

data class ProfileNameUiModel(
    val name: String,
    val nameError: String?,
    val isValid: Boolean
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileNameUiModel::class.java.name

    override fun describeContents() = 0
    /**
     * Order is name, nullable error, then validity as 1 or 0, and reading must keep the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(nameError)
        out.writeInt(if (isValid) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileNameUiModel> =
            ItemCreator(22) as Parcelable.Creator<ProfileNameUiModel>
    }
}
