/*
 * Holds a birth date both as display text and as a Date, plus a handled flag, and parcels them in
 * the field order that createFromParcel reads back.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ProfileBirthDateUiModel(
    val formattedDate: String?,
    val date: Date?,
    val actionHandled: Boolean

) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileBirthDateUiModel::class.java.name
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(formattedDate)
        // The date goes through Java serialization; a null date is written and read back as null.
        out.writeSerializable(date)
        out.writeInt(if (actionHandled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileBirthDateUiModel> {
            // Reads must follow the write order: string, serializable, then int.
            override fun createFromParcel(source: Parcel): ProfileBirthDateUiModel = ProfileBirthDateUiModel(
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<ProfileBirthDateUiModel?> = arrayOfNulls(size)
        }
    }
}
