/*
 * Holds a tag's text and a background color kept as a String, both parcelled as strings in
 * declaration order.
 */
package infotag

import android.os.Parcel
import android.os.Parcelable


data class InfoTagUiModel(
    val text: String,
    val backgroundColor: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoTagUiModel> {
            override fun createFromParcel(parcel: Parcel): InfoTagUiModel = run {
                // The two reads are bound to locals first so the text-then-color order stays
                // explicit; swapping these lines would silently swap the fields, because both are
                // strings.
                val readString = parcel.readString()!!
                val readString1 = parcel.readString()!!
                InfoTagUiModel(readString, readString1)
            } as InfoTagUiModel

            override fun newArray(size: Int) = arrayOfNulls<InfoTagUiModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        writeString(backgroundColor)
    }

}
