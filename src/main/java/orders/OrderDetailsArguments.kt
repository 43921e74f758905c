package orders

import android.os.Parcelable

/** The order details screen's arguments: an online, offline (receipt) or union order. */
sealed class OrderDetailsArguments : Parcelable {
    abstract val orderId: String
    abstract val orderNumber: String
}
