/*
 * Checkout state holding an approved receipt. It is written to and read from a Parcel as one
 * nested parcelable, using this class's loader.
 */
package app.cartpayment.ui

import android.os.Parcel
import android.os.Parcelable
import receipt.ApprovedReceipt

data class Confirmed(val receiptViewUiModel: ApprovedReceipt) : CheckoutState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Confirmed> = object : Parcelable.Creator<Confirmed> {
            override fun createFromParcel(parcel: Parcel): Confirmed =
                Confirmed(parcel.readParcelable<ApprovedReceipt>(Confirmed::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Confirmed?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(receiptViewUiModel, flags)
    }
}
