package app.order

import ru.av.vkusomania.R

/** The status's icon in the order history. */
val OrderStatus.iconResId: Int
    get() = when (this) {
        OrderStatus.DELIVERED -> R.drawable.ic_24_checkmark
        OrderStatus.CANCELLING, OrderStatus.CANCELLED -> R.drawable.ic_24_cross
        else -> R.drawable.ic_24_quick_time
    }

/** The colour (resource) the status's icon and text take: done, cancelled, awaiting payment or under way. */
val OrderStatus.statusType: Int
    get() = when (this) {
        OrderStatus.DELIVERED -> R.color.order_status_done
        OrderStatus.CANCELLING, OrderStatus.CANCELLED -> R.color.order_status_cancelled
        OrderStatus.UNPAID, OrderStatus.CHECKING_PAYMENT -> R.color.order_status_unpaid
        else -> R.color.order_status_in_progress
    }

/** Whether the order is in the online payment's hands (created, its payment checked or awaited). */
val OrderStatus.isOnlinePayment: Boolean
    get() = this == OrderStatus.CREATED || this == OrderStatus.CHECKING_PAYMENT ||
        this == OrderStatus.CHECKED_VALID || this == OrderStatus.UNPAID
