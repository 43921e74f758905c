/*
 * Holds the state of the bonus redemption catalog and carries it through an Android Parcel. The
 * writer and the reader must keep the same order: eight numeric fields, the total discount, the
 * items as a count followed by each item, the button model written inline, the error code by enum
 * name, and the discount limit last. Changing the order on only one side shifts every later read.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable
import app.cart3.BonusAvailabilityErrorCode
import app.price.ui.PriceUiModel
import app.util.CodecUtils

data class RedeemCatalogUiModel(
    val availableBonuses: Double,
    val appliedEntriesBonuses: Double,
    val appliedLimitBonuses: Double,
    val totalAppliedBonuses: Double,
    val limit: Int,
    val limitRubles: Double,
    val entriesDiscount: Double,
    val totalDiscount: PriceUiModel,
    val items: List<UiItem>,
    val redeemButton: RedeemButtonUiModel,
    val errorCode: BonusAvailabilityErrorCode,
    val rublesDiscountLimit: Double
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(this.availableBonuses)
        out.writeDouble(this.appliedEntriesBonuses)
        out.writeDouble(this.appliedLimitBonuses)
        out.writeDouble(this.totalAppliedBonuses)
        out.writeInt(this.limit)
        out.writeDouble(this.limitRubles)
        out.writeDouble(this.entriesDiscount)
        out.writeParcelable(this.totalDiscount, flags)
        // Writes the list size and returns an iterator over the items
        val iterator = CodecUtils.writeListSizeAndIterator(this.items, out)
        while (iterator.hasNext()) {
            // Each item is cast to Parcelable, and an item that is not Parcelable throws
            // ClassCastException.
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
        // The button is written in place instead of through writeParcelable, so the reader must
        // call RedeemButtonUiModel.CREATOR directly at this point.
        this.redeemButton.writeToParcel(out, flags)
        // The code is stored by name so the reader can rebuild it with valueOf; a name that
        // matches no constant makes valueOf throw IllegalArgumentException.
        out.writeString(this.errorCode.name)
        out.writeDouble(this.rublesDiscountLimit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemCatalogUiModel> = object : Parcelable.Creator<RedeemCatalogUiModel> {
            override fun createFromParcel(parcel: Parcel): RedeemCatalogUiModel {
                val availableBonuses = parcel.readDouble()
                val appliedEntriesBonuses = parcel.readDouble()
                val appliedLimitBonuses = parcel.readDouble()
                val totalAppliedBonuses = parcel.readDouble()
                val limit = parcel.readInt()
                val limitRubles = parcel.readDouble()
                val entriesDiscount = parcel.readDouble()
                // The double-bang operator makes a null total discount in the parcel throw instead
                // of producing a half-built model.
                val price = parcel.readParcelable<PriceUiModel>(RedeemCatalogUiModel::class.java.classLoader)!!
                val itemCount = parcel.readInt()
                val items = ArrayList<UiItem>(itemCount)
                var index = 0
                // The loop runs until the index returned from the reader reaches the count; with a
                // count of zero, no items are read.
                while (index != itemCount) {
                    index = CodecUtils.readParcelableClassInto(RedeemCatalogUiModel::class.java, parcel, items, index, 1)
                }
                val redeemButton = RedeemButtonUiModel.CREATOR.createFromParcel(parcel)
                val codeName = parcel.readString()!!
                val rublesDiscountLimit = parcel.readDouble()
                return RedeemCatalogUiModel(availableBonuses, appliedEntriesBonuses, appliedLimitBonuses, totalAppliedBonuses,
                    limit, limitRubles, entriesDiscount, price, items, redeemButton,
                    BonusAvailabilityErrorCode.valueOf(codeName), rublesDiscountLimit)
            }

            override fun newArray(size: Int): Array<RedeemCatalogUiModel?> = arrayOfNulls(size)
        }
    }
}
