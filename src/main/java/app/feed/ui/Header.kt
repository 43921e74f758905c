/*
 * Feed header with optional text, image and deep link plus two colors, written to a Parcel in
 * constructor order and read back in that order. The text goes through TextUtils, so spans on a
 * styled CharSequence are kept.
 */
package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage

data class Header(
    val text: CharSequence?,
    val textColor: Int,
    val image: OptimizedImage?,
    val backgroundColor: Int,
    val deepLink: String?) : BaseDiffableItem() {

    override val diffKey: Any get() {
        // Every header returns the same key, so diffing always pairs an old header with the new
        // one and relies on equals to spot changes.
        return Header::class.java
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        TextUtils.writeToParcel(this.text, out, flags)
        out.writeInt(this.textColor)
        // A null image is written as a null serializable and comes back as null through the
        // nullable cast.
        out.writeSerializable(this.image)
        out.writeInt(this.backgroundColor)
        out.writeString(this.deepLink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header = run {
                HeaderUiModel(
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                                parcel.readInt(),
                                parcel.readSerializable() as OptimizedImage?,
                                parcel.readInt(),
                                parcel.readString()
                            )
            } as Header

            override fun newArray(size: Int) = arrayOfNulls<Header>(size)
        }
    }
}
