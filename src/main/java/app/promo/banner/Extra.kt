/*
 * Extra is a BannerType that writes title, description and a nullable file link to a Parcel in
 * that order, and its CREATOR reads them back in the same order.
 */
package app.promo.banner

import android.os.Parcel
import android.os.Parcelable
import app.content.LinkType

data class Extra(val title: String, val description: String, val fileLink: String?) : BannerType() {

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(description)
            writeString(fileLink)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = object : Parcelable.Creator<Extra> {
            override fun createFromParcel(parcel: Parcel): Extra = run {
                // Title and description use !!, so a null in either slot throws, while fileLink
                // may come back null.
                Extra(parcel.readString()!!, parcel.readString()!!, parcel.readString())
            } as Extra

            override fun newArray(size: Int) = arrayOfNulls<Extra>(size)
        }
    }
}
