/*
 * List item for a payment error that writes its two strings to a Parcel in declaration order;
 * CREATOR reads them back in that same order.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

data class PaymentError(
    val orderDueMinutes: String,
    val orderNumber: String
) : BaseUiModel() {

    /**
     * Items are matched by orderDueMinutes alone, so two errors with equal minutes count as the
     * same item.
     */
    override val diffKey: Any get() = orderDueMinutes

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderDueMinutes)
        parcel.writeString(orderNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentError> = object : Parcelable.Creator<PaymentError> {
            // Reads follow write order, so title holds orderDueMinutes and message holds
            // orderNumber; a null string throws on !!.
            override fun createFromParcel(`in`: Parcel): PaymentError = run {
                val title = `in`.readString()
                val message = `in`.readString();
                PaymentError(
                    title!!,
                    message!!
                )
            }

            override fun newArray(size: Int): Array<PaymentError?> = arrayOfNulls(size)
        }
    }
}
