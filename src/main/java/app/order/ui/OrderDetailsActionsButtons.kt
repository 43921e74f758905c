/*
 * Holds the visibility flags and optional receipt URL for the action buttons of the order details,
 * as a Parcelable item with a fixed class-name key.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailsActionsButtons(val isStoreLocationVisible: Boolean,
                                      val isRepeatOrderVisible: Boolean,
                                      val ofdUrl: String?,
                                      val isCashReceiptVisible: Boolean) : BaseUiModel() {

    override val diffKey: Any get() {
        return OrderDetailsActionsButtons::class.java.simpleName
    }
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, i: Int) {
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isStoreLocationVisible) 1 else 0)
        out.writeInt(if (isRepeatOrderVisible) 1 else 0)
        out.writeString(ofdUrl)
        out.writeInt(if (isCashReceiptVisible) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsActionsButtons> = object : Parcelable.Creator<OrderDetailsActionsButtons> {
            override fun createFromParcel(`in`: Parcel): OrderDetailsActionsButtons = run {
                // The four reads map to the constructor by position: store location, repeat order,
                // URL, cash receipt. The local names do not follow that mapping.
                val showQRCode = `in`.readInt() != 0
                val showStoreLocation: Boolean = `in`.readInt() != 0
                val ofdLink = `in`.readString()
                val showHelpButton: Boolean = `in`.readInt() != 0
                OrderDetailsActionsButtons(showQRCode, showStoreLocation, ofdLink, showHelpButton)
            }
            override fun newArray(size: Int) = arrayOfNulls<OrderDetailsActionsButtons>(size)
        }
    }
}
