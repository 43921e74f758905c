package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import app.cards.ParcelFactory

data class ZenreToStatusDialogConfig(
    val header: String?,
    val description: String?,
    val buttonText: String?,
    val link: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<ZenreToStatusDialogConfig>(4)
    }
    
    override fun describeContents() = 0

    /**
     * CREATOR must read header, description, buttonText and link in this order; any of them may be
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(description)
        out.writeString(buttonText)
        out.writeString(link)
    }
}
