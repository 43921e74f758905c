package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

data class ProfileAdultUiModel(
    val isAdult: Boolean
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileAdultUiModel::class.java.name

    override fun describeContents() = 0
    /**
     * Writes one int, 1 for adult and 0 otherwise, so exactly one int must be read back here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isAdult) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAdultUiModel> =
            ItemCreator(17) as Parcelable.Creator<ProfileAdultUiModel>
    }
}
