/*
 * Holds the full-price row of a diffed list, with its price, cart quantities and cart controller
 * model, and writes it to a Parcel field by field; the creator must read the same six values in
 * the same order, since Parcel data carries no field names.
 */
package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.cart.ui.CartStateControllerUiModel
import app.price.ui.PriceUiModel

data class FullPriceItem(
    val id: String,
    val price: PriceUiModel?,
    val inCartQuantity: Int,
    val maxInCartQuantity: Int,
    val cscViewModel: CartStateControllerUiModel,
    private val differentiableId: String
) : BaseItem(), Parcelable {
    /**
     * Rows are matched by the diff id passed in, not by the product id.
     */
    override val diffKey: Any get() = differentiableId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(price, flags)
        parcel.writeInt(inCartQuantity)
        parcel.writeInt(maxInCartQuantity)
        parcel.writeParcelable(cscViewModel, flags)
        parcel.writeString(differentiableId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @SuppressLint("creator")
        @JvmField
        val CREATOR: Parcelable.Creator<FullPriceItem> = object : Parcelable.Creator<FullPriceItem> {
            override fun createFromParcel(source: Parcel): FullPriceItem = run {
                val productId = source.readString()!!
                val priceUiModel = source.readParcelable<PriceUiModel>(FullPriceItem::class.java.classLoader)
                // These two ints are the in-cart and maximum quantities, taken by position.
                val title = source.readInt()
                val controlOffsetDp = source.readInt()
                // This read is nullable, like the optional price model above.
                val cartStateControllerUiModel = source.readParcelable<CartStateControllerUiModel>(FullPriceItem::class.java.classLoader)
                val confirmBenefitTitleRequired = source.readString()!!
                // A null controller read fails here with a NullPointerException, since the
                // constructor requires a non-null model.
                FullPriceItem(productId, priceUiModel, title, controlOffsetDp, cartStateControllerUiModel!!, confirmBenefitTitleRequired)
            }

            override fun newArray(size: Int): Array<FullPriceItem?> = arrayOfNulls(size)
        }
    }
}
