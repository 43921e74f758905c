/*
 * A stateless footer row of the bonus settings list, parcelled as one marker int that its creator
 * reads back before returning the same object.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data object FooterItem : BaseParcelableItem(), BonusListItem {
    override val diffKey: Any get() = FooterItem::class.java.simpleName
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<FooterItem> {
            override fun createFromParcel(parcel: Parcel): FooterItem = run {
                // Consumes the written int so the parcel's position stays in step with what
                // writeToParcel wrote.
                parcel.readInt()
                FooterItem
            } as FooterItem

            override fun newArray(size: Int) = arrayOfNulls<FooterItem>(size)
        }
}
