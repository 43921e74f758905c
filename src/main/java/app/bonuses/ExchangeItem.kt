/*
 * A stateless singleton settings row that parcels as one marker int; its creator reads that int
 * back and returns the same object.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

/** The bonuses-to-miles exchange row of a bonus card's settings; it holds no state. */
object ExchangeItem : BaseValueItem(), BonusListItem, Parcelable {
    val instance: ExchangeItem get() = this
    /**
     * A constant key, so the list diff matches this row across updates.
     */
    override val diffKey: Any get() = ExchangeItem::class.java.simpleName
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<ExchangeItem> {
        override fun createFromParcel(parcel: Parcel): ExchangeItem = ExchangeItem.also { parcel.readInt() }
        override fun newArray(size: Int) = arrayOfNulls<ExchangeItem>(size)
    }
}
