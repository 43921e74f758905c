/*
 * Holds the state of one calendar button: its label, its enabled and loading flags, and its share
 * of the row width. The label doubles as the diff key. The model flattens itself into an Android
 * Parcel and is rebuilt from one through CREATOR.
 */
package app.calendar.ui

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class ButtonUiModel(
    val value: String,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val flexBasisPercent: Float
) : DiffItem, Parcelable {

    override val diffKey: Any get() = value

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonUiModel> = object : Parcelable.Creator<ButtonUiModel> {
            override fun createFromParcel(p: Parcel): ButtonUiModel =
                ButtonUiModel(
                    value = p.readString()!!,
                    isEnabled = p.readInt() != 0,
                    isLoading = p.readInt() != 0,
                    flexBasisPercent = p.readFloat()
                )

            override fun newArray(size: Int): Array<ButtonUiModel?> = arrayOfNulls(size)
        }
    }

    /**
     * The write order must match the reads in createFromParcel, and booleans travel as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(if (isLoading) 1 else 0)
        out.writeFloat(flexBasisPercent)
    }

    override fun describeContents(): Int = 0
}
