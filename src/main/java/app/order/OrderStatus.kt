package app.order

/**
 * The status of an online order, from its creation and payment through picking to delivery or cancellation.
 */
enum class OrderStatus {
    CREATED,
    CHECKING_PAYMENT,
    CHECKED_VALID,
    UNPAID,
    STARTED,
    ON_PICKING,
    PACKAGED,
    PROCESSED,
    DELIVERY,
    CANCELLING,
    CANCELLED,
    DELIVERED
}
