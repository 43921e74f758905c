package app.order2

/** The payment state of an order as the server reports it. */
enum class NetworkStatusDetail { NOT_PAID, CONFIRMED, POLLING }
