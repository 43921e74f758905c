/*
 * Checkout state carrying an order code and an optional error message, parcelled as two strings in
 * a fixed order.
 */
package app.cartpayment.ui

import android.os.Parcel
import android.os.Parcelable

data class Loading(
    val orderCode: String,
    val errorMessage: String?
) : CheckoutState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading =
                Loading(orderCode = parcel.readString()!!, errorMessage = parcel.readString())

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderCode)
        out.writeString(errorMessage)
    }
}
