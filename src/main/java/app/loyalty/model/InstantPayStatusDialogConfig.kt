package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class ZenreToStatusDialogConfig(
    val header: String?,
    val description: String?,
    val buttonText: String?,
    val link: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZenreToStatusDialogConfig> {
            override fun createFromParcel(parcel: Parcel): ZenreToStatusDialogConfig = run {
                val header = parcel.readString()
                val description = parcel.readString()
                val buttonText = parcel.readString()
                val link = parcel.readString()
                app.loyalty.model.ZenreToStatusDialogConfig(header, description, buttonText, link)
            } as ZenreToStatusDialogConfig

            override fun newArray(size: Int) = arrayOfNulls<ZenreToStatusDialogConfig>(size)
        }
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
