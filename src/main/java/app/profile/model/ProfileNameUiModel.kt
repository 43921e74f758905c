/*
 * Holds the name field's text, optional error and validity; the diff key is the class name, so a
 * list sees one name item whose contents change.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileNameUiModel(
    val name: String,
    val nameError: String?,
    val isValid: Boolean
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileNameUiModel::class.java.name

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(nameError)
        out.writeInt(if (isValid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileNameUiModel> {
            // Reads follow the write order; the name is asserted non-null, while nameError may be
            // null.
            override fun createFromParcel(source: Parcel): ProfileNameUiModel = ProfileNameUiModel(source.readString()!!, source.readString(), source.readInt() != 0)

            override fun newArray(size: Int): Array<ProfileNameUiModel?> = arrayOfNulls(size)
        }
    }
}
