/*
 * Checkout state for an order awaiting payment, bundling two button flags, the unpaid receipt,
 * payment info and an optional error message. writeToParcel and createFromParcel share one field
 * order, so any added field must go into both at the same position.
 */
package app.cartpayment.ui

import android.os.Parcel
import android.os.Parcelable
import app.payment2.PaymentInfoUiModel
import receipt.NotPaidReceipt

data class NotPaid(
    val isProceedButtonLoading: Boolean,
    val isSberPayButtonVisible: Boolean,
    val receiptViewUiModel: NotPaidReceipt,
    val paymentInfo: PaymentInfoUiModel,
    val errorMessage: String?
) : CheckoutState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotPaid> = object : Parcelable.Creator<NotPaid> {
            override fun createFromParcel(parcel: Parcel): NotPaid {
                val classLoader = NotPaid::class.java.classLoader
                return NotPaid(
                    isProceedButtonLoading = (parcel.readInt() == 1),
                    isSberPayButtonVisible = (parcel.readInt() == 1),
                    receiptViewUiModel = parcel.readParcelable<NotPaidReceipt>(classLoader)!!,
                    paymentInfo = parcel.readParcelable<PaymentInfoUiModel>(classLoader)!!,
                    errorMessage = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotPaid?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isProceedButtonLoading) 1 else 0)
        out.writeInt(if (isSberPayButtonVisible) 1 else 0)
        out.writeParcelable(receiptViewUiModel, flags)
        out.writeParcelable(paymentInfo, flags)
        out.writeString(errorMessage)
    }
}
