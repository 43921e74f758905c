package receipt

import android.os.Parcelable

/** The placed order's receipt on the order status screen: approved, cancelled or not paid. */
sealed class ReceiptStatus : Parcelable {
    abstract val deliveryTypeIcon: Int
    abstract val orderNumber: String
    abstract val statusTextRes: Int
}
