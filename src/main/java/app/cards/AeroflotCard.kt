/*
 * Represents AeroflotCard, a Card with a description, a title, a barcode colour and one fixed logo
 * drawable. writeToParcel and CREATOR must agree on the field order: description, title, then
 * barcodeColor.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import ru.av.vkusomania.R

data class AeroflotCard(
    override val description: String,
    override val title: String,
    val barcodeColor: Int,
) : Card() {
    override val logoRes = R.drawable.ic_aeroflot_logo

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Aeroflot(description=$description, title=$title, barcodeColor=$barcodeColor)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(title)
        out.writeInt(barcodeColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AeroflotCard> = object : Parcelable.Creator<AeroflotCard> {
            // Reads the fields in the order writeToParcel writes them. Each !! throws if that slot
            // holds a null string.
            override fun createFromParcel(parcel: Parcel) = AeroflotCard(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<AeroflotCard>(size)
        }
    }
}
