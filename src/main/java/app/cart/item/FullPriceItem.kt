package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.cart.ui.CartStateControllerUiModel
import app.events6.ModelCreator
import app.price.ui.PriceUiModel

data class FullPriceItem(
    val id: String,
    val price: PriceUiModel?,
    val inCartQuantity: Int,
    val maxInCartQuantity: Int,
    val cscViewModel: CartStateControllerUiModel,
    private val differentiableId: String
) : BaseItem() {
    override fun getDifferentiableId() = differentiableId

    /**
     * Parcel order is id, price, the two quantities, cscViewModel, then differentiableId, and it
     * must be read back in that order. A null price is written as a null marker.
     */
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
        val CREATOR: Parcelable.Creator<FullPriceItem> = ModelCreator(27)
    }
}
