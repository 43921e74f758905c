/*
 * Holds an icon URL, a background color and an active flag, written to a Parcel in declaration
 * order and read back positionally.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable


data class IconUiModel(
    val iconUrl: String,
    val backgroundColor: Int,
    val isActive: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(iconUrl)
        writeInt(backgroundColor)
        // The Boolean travels as an Int, and the reader treats any nonzero value as true.
        writeInt(if (isActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconUiModel> = object : Parcelable.Creator<IconUiModel> {
        // The URL is asserted non-null with !!, so a parcel holding a null string here throws on
        // read.
        override fun createFromParcel(source: Parcel): IconUiModel = IconUiModel(
            source.readString()!!,
            source.readInt(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<IconUiModel?> = arrayOfNulls(size)
    }
    }
}
