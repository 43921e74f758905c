package app.analytics.events

/** Where the delivery map was opened from, as the cart's analytics event names it. */
typealias CartNavTarget = DeliveryMapOption
