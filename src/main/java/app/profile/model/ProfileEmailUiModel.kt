/*
 * Holds an email field's text, optional error message, item status and validity, and parcels them
 * in a fixed order.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileEmailUiModel(
    val email: String,
    val error: String?,
    val status: ItemType,
    val isValid: Boolean

) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileEmailUiModel::class.java.name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(error)
        // The status is stored by constant name; on read, ItemType.valueOf throws if the name
        // matches no constant.
        out.writeString(status.name)
        out.writeInt(if (isValid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileEmailUiModel> {
            override fun createFromParcel(source: Parcel): ProfileEmailUiModel = ProfileEmailUiModel(
                source.readString()!!,
                source.readString(),
                ItemType.valueOf(source.readString()!!),
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<ProfileEmailUiModel?> = arrayOfNulls(size)
        }
    }
}
