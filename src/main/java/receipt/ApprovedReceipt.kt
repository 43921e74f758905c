/*
 * Receipt status for an approved order. It holds the delivery icon, the order number, the delivery
 * date and time, optional styled pickup text, a flag for whether a shop matched the current
 * address and an optional shop index. The status text is always the approved-status string
 * resource. The parcel holds bare values in sequence, so writeToParcel and CREATOR must keep the
 * same field order.
 */
package receipt

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity
import ru.av.vkusomania.R
import android.text.TextUtils

data class ApprovedReceipt(
    @DrawableRes override val deliveryTypeIcon: Int,
    override val orderNumber: String,
    val deliveryDate: String,
    val deliveryTime: String,
    val pickupDeliveryInfoText: SpannedString?,
    val isFoundShopWithCurrentAddress: Boolean,
    val shopIndex: String?,
) : ReceiptStatus() {

    @get:StringRes
    override val statusTextRes: Int
        get() = R.string.receipt_view_order_approved_status_text

    override fun describeContents(): Int = 0

    /**
     * Folds fields in declaration order with multiplier 31. The nullable pickup text and shop
     * index add 0 when null, and the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = deliveryTypeIcon.hashCode()
        result = result * 31 + orderNumber.hashCode()
        result = result * 31 + deliveryDate.hashCode()
        result = result * 31 + deliveryTime.hashCode()
        result = result * 31 + (pickupDeliveryInfoText?.hashCode() ?: 0)
        result = result * 31 + (if (isFoundShopWithCurrentAddress) 1 else 0)
        result = result * 31 + (shopIndex?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints under the short label Approved instead of the class name, with every field in
     * declaration order.
     */
    override fun toString(): String =
        "Approved(deliveryTypeIcon=$deliveryTypeIcon, orderNumber=$orderNumber, deliveryDate=$deliveryDate, " +
            "deliveryTime=$deliveryTime, pickupDeliveryInfoText=$pickupDeliveryInfoText, " +
            "isFoundShopWithCurrentAddress=$isFoundShopWithCurrentAddress, shopIndex=$shopIndex)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deliveryTypeIcon)
        out.writeString(orderNumber)
        out.writeString(deliveryDate)
        out.writeString(deliveryTime)
        // TextUtils writes the styled text together with its spans. CREATOR reads it back at this
        // same position with CaretGravity.readSpannedString.
        TextUtils.writeToParcel(pickupDeliveryInfoText, out, flags)
        out.writeInt(if (isFoundShopWithCurrentAddress) 1 else 0)
        out.writeString(shopIndex)
    }

    companion object {
        @JvmField @Suppress("unused", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ApprovedReceipt> = ParcelableCreator.create { parcel ->
            val number = parcel.readInt()
            // These three strings were written from non-null fields. If any reads back null, !!
            // throws NullPointerException.
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()!!
            val thirdText = parcel.readString()!!
            val spanned = CaretGravity.readSpannedString(parcel)
            val flag = parcel.readInt() != 0
            // The shop index is nullable, so it is read without !!, unlike the strings above.
            val fourthText = parcel.readString()
            ApprovedReceipt(number, firstText, secondText, thirdText, spanned, flag, fourthText)
        }
    }
}
