/*
 * Order totals list item, parceled field by field in a fixed order that createFromParcel must
 * mirror exactly. Nullable scalar and list fields get a leading 0/1 presence int. Nullable
 * parcelables rely on writeParcelable's own null marker. Reading rebuilds the receipt list through
 * CodecUtils and drops null entries before the object is built.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel
import app.util.CodecUtils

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
     * The key is the class name, so any two Summary instances count as the same item and differ
     * only in content.
     */
    override val diffKey: Any get() = this::class.java.simpleName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(totalPrice, flags)
        parcel.writeParcelable(orderSum, flags)
        parcel.writeParcelable(orderDiscount, flags)
        // May be null; writeParcelable records the null, so readParcelable returns null for it.
        parcel.writeParcelable(payedWithBonusPoints, flags)

        // 0 means null, and 1 means a double follows; the reader checks the same flag.
        if (spendBonusPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(spendBonusPoints)
        }

        parcel.writeParcelable(deliveryCost, flags)

        // Writes 0 for null, or else 1, the count, then each item; an empty list writes 1 then 0.
        if (orderReceiptItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderReceiptItems.size)

            orderReceiptItems.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        parcel.writeInt(if (expanded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Summary> =
            object : Parcelable.Creator<Summary> {
        override fun createFromParcel(`in`: Parcel): Summary = run {
            val total: PriceUiModel? = `in`.readParcelable(Summary::class.java.classLoader)
            val orderTotalSum: PriceUiModel? =
                `in`.readParcelable(Summary::class.java.classLoader)
            val totalDiscount: PriceUiModel? =
                `in`.readParcelable(Summary::class.java.classLoader)
            val totalBonusPoints: PriceUiModel? =
                `in`.readParcelable(Summary::class.java.classLoader)
            // Despite the local name, this restores spendBonusPoints, following write order.
            val totalBonusPercentage = if (`in`.readInt() == 0) null else `in`.readDouble()
            val deliveryCost: PriceUiModel? =
                `in`.readParcelable(Summary::class.java.classLoader)
            var receiptItems: ArrayList<AggregatedOrderReceiptItem<*>?>? = null;
            if (`in`.readInt() != 0) {
                val receiptItemsCount = `in`.readInt()
                val items = ArrayList<AggregatedOrderReceiptItem<*>?>(receiptItemsCount)
                receiptItems = items
                var i = 0
                while (i != receiptItemsCount) {
                    // The returned value becomes the next index, and the loop runs until it equals
                    // receiptItemsCount; with a count of 0 the body never runs.
                    i = CodecUtils.readParcelableClassInto(
                        AggregatedOrderReceiptItem::class.java,
                        `in`,
                        items,
                        i,
                        1
                    )
                }
            }
            // Read last, matching the final int written.
            val showBonusHint = `in`.readInt() != 0
            // Required fields throw through !! if the parcel held null. filterNotNull drops null
            // receipt entries, so the list can come back shorter than the written count.
            Summary(
                total!!,
                orderTotalSum!!,
                totalDiscount!!,
                totalBonusPoints,
                totalBonusPercentage,
                deliveryCost!!,
                receiptItems?.filterNotNull(),
                showBonusHint
            )
        }

        override fun newArray(size: Int): Array<Summary?> = arrayOfNulls(size)
    }
    }
}
