/*
 * A cart list item that is diffed by differentiableId and written to a Parcel field by field.
 * CREATOR reads the fields back in the same order.
 */
package app.cart.item

import android.os.Parcel
import android.os.Parcelable
import app.cart.ui.CartStateControllerUiModel
import app.parcelable.ParcelableCreator
import stamps.StampPriceModel

data class ThresholdItem(
    val id: String,
    val productId: String,
    val discount: String,
    val inCartQuantity: Int,
    val isAvailable: Boolean,
    val stampPriceUiModel: StampPriceModel,
    val cscViewModel: CartStateControllerUiModel,
    val differentiableId: String
) : BaseItem(), Parcelable {

    /**
     * The diff identity is differentiableId, not id, so two items that share an id are still
     * separate rows when their differentiableIds differ.
     */
    override val diffKey: Any get() = differentiableId

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.productId)
        out.writeString(this.discount)
        out.writeInt(this.inCartQuantity)
        // compareTo(false) gives 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        out.writeInt(this.isAvailable.compareTo(false))
        out.writeParcelable(this.stampPriceUiModel, flags)
        out.writeParcelable(this.cscViewModel, flags)
        out.writeString(this.differentiableId)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Both nested parcelables are loaded with this class's class loader and asserted non-null,
         * so a null written there throws on read.
         */
        @JvmField val CREATOR: Parcelable.Creator<ThresholdItem> = ParcelableCreator.create { source ->
            ThresholdItem(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt() != 0,
            source.readParcelable(ThresholdItem::class.java.classLoader)!!,
            source.readParcelable(ThresholdItem::class.java.classLoader)!!,
            source.readString()!!
            )
        }
    }
}
