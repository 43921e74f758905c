/*
 * A parcelable bundle of tag text, text and background colors, and a visibility flag, written and
 * read field by field so it can travel inside an Android Parcel.
 */
package app.ui.args

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

data class TagViewUiModel(
    val text: String,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    val isVisible: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel. The Boolean goes out as
     * 1 or 0 because a Parcel stores it as an int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(textColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagViewUiModel> = object : Parcelable.Creator<TagViewUiModel> {
        // Reads the fields in write order, and any nonzero int becomes true. The !! throws if the
        // string slot holds null.
        override fun createFromParcel(parcel: Parcel): TagViewUiModel = TagViewUiModel(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<TagViewUiModel?> = arrayOfNulls(size)
    }
    }
}
