package app.cart.network

/** The kind of delivery area a cart is set to: quick delivery, a time slot, or a special order (delivered or picked up). */
enum class AreaType { QUICK, TIME_SLOT, SPECIAL_ORDER, SPECIAL_ORDER_PICKUP }
