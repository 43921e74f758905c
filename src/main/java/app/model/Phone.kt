/*
 * Parcelable list item holding a formatted and an extracted phone string plus an enabled flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class Phone(
    val formatted: String,
    val extracted: String,
    val isEnabled: Boolean
) : ParcelableItem() {

    override val diffKey: Any
        get() = Phone::class.qualifiedName ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formatted)
        dest.writeString(extracted)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        /**
         * Reads both strings and the 1/0 flag in the same order writeToParcel writes them.
         */
        @JvmField val CREATOR: Parcelable.Creator<Phone> = ParcelableCreator.create { parcel -> Phone(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0) }
    }
}
