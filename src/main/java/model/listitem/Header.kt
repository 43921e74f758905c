/*
 * A section header list item that holds a string resource id, used both as its diff key and as its
 * only parceled value.
 */
package model.listitem

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class Header(@StringRes val titleId: Int) : ListItem() {

    /**
     * Two headers with the same title resource are the same item and, as data-class equals, also
     * have the same contents.
     */
    override val diffKey: Any get() = titleId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            return Header(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }
}
