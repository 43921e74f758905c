/*
 * Singleton spacer row that survives parcelling: it writes one placeholder int, and the creator
 * reads that int and returns the same object, so identity-based equals still matches after a round
 * trip.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

object BottomSpacerItem : BaseParcelableItem() {
    /**
     * The key is the class simple name, so it is the same for every read.
     */
    override val diffKey: Any get() = BottomSpacerItem::class.simpleName.orEmpty()
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    @JvmField
    val CREATOR = object : Parcelable.Creator<BottomSpacerItem> {
            override fun createFromParcel(parcel: Parcel): BottomSpacerItem = run {
                // Must consume the placeholder int so that later reads from a shared parcel stay
                // aligned.
                parcel.readInt()
                BottomSpacerItem
            } as BottomSpacerItem

            override fun newArray(size: Int) = arrayOfNulls<BottomSpacerItem>(size)
        }
}
