/*
 * Supplies one shared Card instance with blank text and logoRes 0. Its CREATOR hands back that
 * same object, so a parcel round trip keeps identity and builds no copies.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

object EmptyCard : Card() {
    override val description = ""
    override val title = ""
    override val logoRes = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Placeholder int that CREATOR reads and discards before returning this
        // object.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyCard> = object : Parcelable.Creator<EmptyCard> {
        // Reads the placeholder int before returning, so whatever follows in the parcel stays
        // aligned.
        override fun createFromParcel(parcel: Parcel) = EmptyCard.also { parcel.readInt() }
        override fun newArray(size: Int) = arrayOfNulls<EmptyCard>(size)
    }
}
