/*
 * Holds a month header's text and its flex width share and diffs by that text. It round-trips
 * through an Android Parcel as a string followed by a float.
 */
package app.calendar.ui

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class MonthUiModel(
    val value: String,
    val flexBasisPercent: Float
) : DiffItem, Parcelable {

    /**
     * Two months with the same name count as the same item for diffing, whatever their widths.
     */
    override val diffKey: Any get() = value

    /** The month holder's text: the month's name. */
    val title: String get() = value

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthUiModel> = object : Parcelable.Creator<MonthUiModel> {
            override fun createFromParcel(p: Parcel): MonthUiModel =
                MonthUiModel(
                    value = p.readString()!!,
                    flexBasisPercent = p.readFloat()
                )

            override fun newArray(size: Int): Array<MonthUiModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeFloat(flexBasisPercent)
    }

    override fun describeContents(): Int = 0
}
