/*
 * Holds a text value and its color as an Int, parcelled as a string followed by an int and read
 * back in that order.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable


data class TextDetailsUiModel(
    val value: String,
    val textColor: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The value is later read with !!, so it must be non-null in the parcel, which the non-null
     * property type guarantees on the write side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(value)
        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextDetailsUiModel> {
            override fun createFromParcel(source: Parcel): TextDetailsUiModel = run {
                TextDetailsUiModel(source.readString()!!, source.readInt())
            } as TextDetailsUiModel

            override fun newArray(size: Int) = arrayOfNulls<TextDetailsUiModel>(size)
        }
    }
}
