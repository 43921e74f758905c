/*
 * Receipt status for a cancelled order: the delivery icon, the order number and a resource id for
 * extra info text. The status text is always the cancelled-status string resource. It parcels as
 * int, string, int, and CREATOR reads those values back in the same order.
 */
package receipt

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.parcelable.ParcelableCreator
import ru.av.vkusomania.R

data class CancelledReceipt(
    @DrawableRes override val deliveryTypeIcon: Int,
    override val orderNumber: String,
    val infoTextRes: Int,
) : ReceiptStatus() {

    @get:StringRes
    override val statusTextRes: Int
        get() = R.string.receipt_view_order_cancelled_status_text

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Cancelled(deliveryTypeIcon=$deliveryTypeIcon, orderNumber=$orderNumber, infoTextRes=$infoTextRes)"

    /**
     * Any new field must be written and read at the same position as in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deliveryTypeIcon)
        out.writeString(orderNumber)
        out.writeInt(infoTextRes)
    }

    companion object {
        @JvmField @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CancelledReceipt> = ParcelableCreator.create { parcel ->
            val firstNumber = parcel.readInt()
            // !! throws NullPointerException if the order number reads back null.
            val text = parcel.readString()!!
            val secondNumber = parcel.readInt()
            CancelledReceipt(firstNumber, text, secondNumber)
        }
    }
}
