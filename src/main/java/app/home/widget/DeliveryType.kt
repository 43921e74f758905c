package app.home.widget

/** How the home feed's delivery block brings an order: by courier or to pick up. */
enum class DeliveryType {
    DELIVERY,
    PICKUP,
}
