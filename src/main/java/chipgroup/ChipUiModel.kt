/*
 * Chip state that can be parceled by hand. writeToParcel writes the fields in a fixed order and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package chipgroup

import android.os.Parcel
import android.os.Parcelable

data class ChipUiModel(
    val id: String,
    val text: String? = null,
    val textResId: Int? = null,
    var isSelected: Boolean = false,
    val isCheckable: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        // The nullable textResId is written as a presence flag, 0 or 1, followed by the value only
        // when it is present. createFromParcel reads the flag first.
        if (textResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textResId)
        }
        // Booleans travel as ints; on reading, any nonzero value becomes true.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isCheckable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChipUiModel> = object : Parcelable.Creator<ChipUiModel> {
            override fun createFromParcel(parcel: Parcel) = ChipUiModel(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<ChipUiModel>(size)
        }
    }
}
