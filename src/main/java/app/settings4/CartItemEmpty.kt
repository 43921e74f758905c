package app.settings4

import android.os.Parcel
import android.os.Parcelable

/** The stamp product details screen's loading state (ItemCreator's type 10 reads it back: one int, then this object). */
object CartItemEmpty : BaseOptions() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<CartItemEmpty> = object : Parcelable.Creator<CartItemEmpty> {
        override fun createFromParcel(source: Parcel): CartItemEmpty {
            source.readInt()
            return CartItemEmpty
        }

        override fun newArray(size: Int): Array<CartItemEmpty?> = arrayOfNulls(size)
    }
}
