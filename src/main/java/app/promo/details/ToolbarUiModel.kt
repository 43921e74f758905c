/*
 * Holds an optional toolbar title and a color int, parcelled as the title string followed by the
 * color. The default color literal exceeds Int.MAX_VALUE, so Kotlin types it as Long and .toInt()
 * keeps its low 32 bits.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable

data class ToolbarUiModel(
    val title: String? = null,
    val color: Int = 0xFF124F2F.toInt(),
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ToolbarUiModel> {
        override fun createFromParcel(parcel: Parcel): ToolbarUiModel {
            return ToolbarUiModel(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ToolbarUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(color)
    }

}
