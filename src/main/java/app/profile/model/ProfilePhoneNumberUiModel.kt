/*
 * Holds the profile phone number as a single non-null string item, keyed for diffing by its class
 * name.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfilePhoneNumberUiModel(
    val phoneNumber: String

) : ProfileUiModel() {

    override val diffKey: Any get() = ProfilePhoneNumberUiModel::class.java.name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfilePhoneNumberUiModel> {
            // The non-null assertion throws if the parcel holds a null string at this position.
            override fun createFromParcel(source: Parcel): ProfilePhoneNumberUiModel = ProfilePhoneNumberUiModel(source.readString()!!)

            override fun newArray(size: Int): Array<ProfilePhoneNumberUiModel?> = arrayOfNulls(size)
        }
    }
}
