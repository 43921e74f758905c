/*
 * Fallback checkout state holding a single int, parcelled as just that int.
 */
package app.cartpayment.ui

import android.os.Parcel
import android.os.Parcelable

data class Unknown(val deliveryTypeIconRes: Int) : CheckoutState() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            // The int is read back exactly as written, with no check on its value.
            override fun createFromParcel(parcel: Parcel): Unknown = Unknown(parcel.readInt())

            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deliveryTypeIconRes)
    }
}
