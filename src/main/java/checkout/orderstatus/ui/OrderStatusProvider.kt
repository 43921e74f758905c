package checkout.orderstatus.ui

/** The order status screen's graph (OrderStatusComponent builds its view model). */
interface OrderStatusProvider
