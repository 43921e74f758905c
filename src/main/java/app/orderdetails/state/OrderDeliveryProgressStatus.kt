package app.orderdetails.state

/** The stages of an order's delivery, in the order the progress view fills them (EMPTY: none yet). */
enum class OrderDeliveryProgressStatus {
    EMPTY,
    CREATED,
    PACKAGING,
    DELIVERY,
    FINISHED,
}
