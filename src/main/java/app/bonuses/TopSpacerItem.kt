/*
 * Singleton spacer row that survives parcelling: it writes one placeholder int, and the creator
 * reads it and returns the same object, so identity-based equals still matches.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

object TopSpacerItem : BaseParcelableItem() {
    /**
     * The class simple name keeps this key distinct from the bottom spacer's key.
     */
    override val diffKey: Any get() = TopSpacerItem::class.simpleName.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<TopSpacerItem> {
            override fun createFromParcel(parcel: Parcel): TopSpacerItem = run {
                // Consumes the placeholder so later reads from a shared parcel stay aligned.
                parcel.readInt()
                TopSpacerItem
            } as TopSpacerItem

            override fun newArray(size: Int) = arrayOfNulls<TopSpacerItem>(size)
        }
}
