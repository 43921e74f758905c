/*
 * Carries an order code, an optional payment-flow flag and an optional checkout error message to
 * the order status screen, and writes them to and reads them from an Android Parcel. writeToParcel
 * and CREATOR must stay in step: both handle the fields in the same order, and the nullable
 * Boolean takes one or two ints.
 */
package app.parcelable

import android.os.Parcel
import android.os.Parcelable

class OrderStatusScreenArgument : Parcelable {
    val orderCode: String

    val isPaymentFlowCompleted: Boolean?

    val checkoutErrorMessage: String?

    constructor(orderCode: String, checkoutErrorMessage: String?, isPaymentFlowCompleted: Boolean?) {
        this.orderCode = orderCode
        this.isPaymentFlowCompleted = isPaymentFlowCompleted
        this.checkoutErrorMessage = checkoutErrorMessage
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderCode)
        // A null flag is written as a single 0. A present flag is written as 1, followed by 1 for
        // true or 0 for false, so false becomes [1, 0].
        if (isPaymentFlowCompleted == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isPaymentFlowCompleted) 1 else 0)
        }
        out.writeString(checkoutErrorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OrderStatusScreenArgument) return false

        if (orderCode != other.orderCode) return false
        if (isPaymentFlowCompleted != other.isPaymentFlowCompleted) return false
        if (checkoutErrorMessage != other.checkoutErrorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderCode.hashCode()
        result = 31 * result + (isPaymentFlowCompleted?.hashCode() ?: 0)
        result = 31 * result + (checkoutErrorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderStatusScreenArgument(orderCode=" + orderCode + ", isPaymentFlowCompleted=" + isPaymentFlowCompleted + ", checkoutErrorMessage=" + checkoutErrorMessage + ")"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusScreenArgument> = object : Parcelable.Creator<OrderStatusScreenArgument> {
            override fun createFromParcel(parcel: Parcel): OrderStatusScreenArgument = run {
                // This throws if the order code was written as null, because the field is
                // non-null.
                val orderCode = parcel.readString()!!
                val isPaymentFlowCompleted = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The message is read only after the flag, even though the constructor takes it as
                // its second argument, so the reads keep to the order in which the values were
                // written.
                return OrderStatusScreenArgument(orderCode, parcel.readString(), isPaymentFlowCompleted)
            }

            override fun newArray(size: Int): Array<OrderStatusScreenArgument?> = arrayOfNulls(size)
        }
    }
}
