/*
 * Wraps one cart entry as a list item. Parceling delegates to the entry's own Parcelable, and
 * CREATOR restores it using this class's class loader.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.CartEntryUiModel

data class ProductItem(
    val cartEntry: CartEntryUiModel
) : BaseUiModel() {

    /**
     * Identity comes from the cart entry's code, so a changed entry with the same code is an
     * update rather than a new item.
     */
    override val diffKey: Any get() = cartEntry.code

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cartEntry, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductItem> = object : Parcelable.Creator<ProductItem> {
            override fun createFromParcel(`in`: Parcel): ProductItem = run {
                // A null parcelable here throws through !!.
                val cartItem: CartEntryUiModel =
                    `in`.readParcelable(ProductItem::class.java.classLoader)!!
                ProductItem(cartItem)
            }

            override fun newArray(size: Int): Array<ProductItem?> = arrayOfNulls(size)
        }
    }
}
