/*
 * Checkout state holding a cancelled-order receipt. It implements Parcelable by hand, so the
 * receipt is saved and restored as one nested parcelable.
 */
package app.cartpayment.ui

import android.os.Parcel
import android.os.Parcelable
import receipt.CancelledReceipt

data class Cancelled(val receiptViewUiModel: CancelledReceipt) : CheckoutState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled =
                Cancelled(parcel.readParcelable<CancelledReceipt>(Cancelled::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Cancelled?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(receiptViewUiModel, flags)
    }
}
