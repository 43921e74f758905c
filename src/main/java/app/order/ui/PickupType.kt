package app.order.ui

/** How an online order reaches the customer: a courier in a timeslot, an express courier, or a pickup in a shop. */
enum class PickupType { DELIVERY, EXPRESS_DELIVERY, PICKUP }
