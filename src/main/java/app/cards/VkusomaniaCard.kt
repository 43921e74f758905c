/*
 * Represents VkusomaniaCard, a Card with a barcode colour, a description, a title and a level
 * label, plus a fixed logo drawable. It is written to a parcel as description, title,
 * barcodeColor, levelLabel. Because that order differs from the constructor's, CREATOR uses named
 * arguments.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import ru.av.vkusomania.R

data class VkusomaniaCard(
    val barcodeColor: Int,
    override val description: String,
    override val title: String,
    val levelLabel: String,
) : Card() {
    override val logoRes = R.drawable.ic_vkusomania_logo

    override fun describeContents(): Int = 0

    /**
     * Hashes the four properties the data-class equals checks, keeping equal cards in the same
     * bucket. For example, part hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int =
        ((description.hashCode() * 31 + title.hashCode()) * 31 + barcodeColor.hashCode()) * 31 +
            levelLabel.hashCode()

    override fun toString(): String =
        "Vkusomania(description=$description, title=$title, barcodeColor=$barcodeColor, levelLabel=$levelLabel)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(title)
        out.writeInt(barcodeColor)
        out.writeString(levelLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkusomaniaCard> = object : Parcelable.Creator<VkusomaniaCard> {
            // Kotlin evaluates named arguments in the order they are written, so these reads match
            // writeToParcel; each !! throws on a null string.
            override fun createFromParcel(parcel: Parcel) = VkusomaniaCard(
                description = parcel.readString()!!, title = parcel.readString()!!,
                barcodeColor = parcel.readInt(), levelLabel = parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<VkusomaniaCard>(size)
        }
    }
}
