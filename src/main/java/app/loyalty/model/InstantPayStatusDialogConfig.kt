/*
 * Text and link for an instant pay dialog, all four optional. They are parcelled as four strings
 * in the fixed order header, description, button text, link. Parcel.writeString accepts null and
 * readString returns null for it, so absent values round-trip without flags. The status models
 * embed these fields directly through writeToParcel and CREATOR.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class InstantPayStatusDialogConfig(
    val header: String?,
    val description: String?,
    val buttonText: String?,
    val link: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstantPayStatusDialogConfig> {
            override fun createFromParcel(parcel: Parcel): InstantPayStatusDialogConfig = run {
                val header = parcel.readString()
                val description = parcel.readString()
                val buttonText = parcel.readString()
                val link = parcel.readString()
                app.loyalty.model.InstantPayStatusDialogConfig(header, description, buttonText, link)
            } as InstantPayStatusDialogConfig

            override fun newArray(size: Int) = arrayOfNulls<InstantPayStatusDialogConfig>(size)
        }
    }
    
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(description)
        out.writeString(buttonText)
        out.writeString(link)
    }
}
