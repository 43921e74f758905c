/*
 * Parcelable chip model with a normal and an active name and color set plus an isActive flag,
 * written field by field and rebuilt in the same order by CREATOR.
 */
package app.uimodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import app.parcelable.ParcelableCreator

data class ChipUiModel(
    val name: String?,
    @ColorInt
    val textColor: Int,
    @ColorInt
    val backgroundColor: Int?,
    val activeName: String?,
    @ColorInt
    val activeTextColor: Int,
    @ColorInt
    val activeBackgroundColor: Int?,
    val isActive: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(textColor)
        // Nullable colors carry a presence flag: null writes a single 0, and a value writes 1 then
        // the color, so each set color costs one extra int.
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        out.writeString(activeName)
        out.writeInt(activeTextColor)
        if (activeBackgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activeBackgroundColor)
        }
        // Read back as true for any non-zero int.
        out.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        /**
         * Kotlin evaluates named arguments in the order written, so the argument order below is
         * the read order and must match writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChipUiModel> = ParcelableCreator.create { parcel ->
            ChipUiModel(
                name = parcel.readString(),
                textColor = parcel.readInt(),
                backgroundColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                activeName = parcel.readString(),
                activeTextColor = parcel.readInt(),
                activeBackgroundColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                isActive = parcel.readInt() != 0
            )
        }
    }
}
