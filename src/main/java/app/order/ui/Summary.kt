package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
import app.price.ui.PriceUiModel

data class Summary(
    val totalPrice: PriceUiModel,
    val orderSum: PriceUiModel,
    val orderDiscount: PriceUiModel,
    val payedWithBonusPoints: PriceUiModel?,
    val spendBonusPoints: Double?,
    val deliveryCost: PriceUiModel,
    val orderReceiptItems: List<AggregatedOrderReceiptItem<*>>?,
    val expanded: Boolean
) : BaseUiModel() {

    /**
     * Every Summary shares this class-name key.
     */
    override fun getKey(): Any = this::class.java.simpleName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(totalPrice, flags)
        parcel.writeParcelable(orderSum, flags)
        parcel.writeParcelable(orderDiscount, flags)
        parcel.writeParcelable(payedWithBonusPoints, flags)

        // Nullable fields get a 0/1 presence int before the value, and readers must check it
        // first.
        if (spendBonusPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(spendBonusPoints)
        }

        parcel.writeParcelable(deliveryCost, flags)

        if (orderReceiptItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as size then elements. An empty list (1, 0) stays distinct from
            // null (0).
            parcel.writeInt(orderReceiptItems.size)

            orderReceiptItems.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        // The boolean is stored as int 1/0 and written last.
        parcel.writeInt(if (expanded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Summary> =
            OfferParcelCreator(23) as Parcelable.Creator<Summary>
    }
}
