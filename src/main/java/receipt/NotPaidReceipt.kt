/*
 * Receipt status for an unpaid order. It holds the delivery icon, the seconds left before
 * cancellation, the order number, the total price and a reserved-special-order flag. The status
 * text is always the not-paid string resource. The parcel order differs from the constructor
 * order, and CREATOR maps the values back by position.
 */
package receipt

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.missions.CompletedMission
import app.parcelable.ParcelableCreator
import ru.av.vkusomania.R

data class NotPaidReceipt(
    @DrawableRes override val deliveryTypeIcon: Int,
    val secondsToCancel: Int,
    override val orderNumber: String,
    val totalPrice: String,
    val isReservedSpecialOrder: Boolean,
) : ReceiptStatus() {

    @get:StringRes
    override val statusTextRes: Int
        get() = R.string.receipt_view_order_not_paid_status_text

    override fun describeContents(): Int = 0

    /**
     * Folds fields with multiplier 31 in parcel order rather than declaration order, so the
     * seconds come after the flag.
     */
    override fun hashCode(): Int {
        var result = deliveryTypeIcon.hashCode()
        result = result * 31 + orderNumber.hashCode()
        result = result * 31 + (if (isReservedSpecialOrder) 1 else 0)
        result = result * 31 + secondsToCancel.hashCode()
        result = result * 31 + totalPrice.hashCode()
        return result
    }

    override fun toString(): String =
        "NotPaid(deliveryTypeIcon=$deliveryTypeIcon, orderNumber=$orderNumber, " +
            "isReservedSpecialOrder=$isReservedSpecialOrder, secondsToCancel=$secondsToCancel, totalPrice=$totalPrice)"

    /**
     * Parcel order is icon, order number, flag, seconds, price. CREATOR reads in this exact
     * sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deliveryTypeIcon)
        out.writeString(orderNumber)
        out.writeInt(if (isReservedSpecialOrder) 1 else 0)
        out.writeInt(secondsToCancel)
        out.writeString(totalPrice)
    }

    companion object {
        @JvmField @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<NotPaidReceipt> = ParcelableCreator.create { parcel ->
            val firstNumber = parcel.readInt()
            val firstText = parcel.readString()!!
            val flag = parcel.readInt() != 0
            val secondNumber = parcel.readInt()
            val secondText = parcel.readString()!!
            // Reorders the parcel values into constructor order. For example, icon 5, order "A1",
            // flag 1, seconds 300 and price "10" become NotPaidReceipt(5, 300, "A1", "10", true).
            NotPaidReceipt(firstNumber, secondNumber, firstText, secondText, flag)
        }
    }
}
