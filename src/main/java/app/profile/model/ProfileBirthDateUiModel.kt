package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator
import java.util.Date

data class ProfileBirthDateUiModel(
    val formattedDate: String?,
    val date: Date?,
    val actionHandled: Boolean

) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileBirthDateUiModel::class.java.name
    override fun describeContents() = 0
    /**
     * Write order is string, serializable date, then the flag as 1 or 0. Either nullable field may
     * be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(formattedDate)
        out.writeSerializable(date)
        out.writeInt(if (actionHandled) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileBirthDateUiModel> =
            ItemCreator(18) as Parcelable.Creator<ProfileBirthDateUiModel>
    }
}
