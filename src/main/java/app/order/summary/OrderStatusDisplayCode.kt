package app.order.summary

/** The code of the status text that the server shows for an online order (none is read by the app yet). */
enum class OrderStatusDisplayCode
