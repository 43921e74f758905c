package app.orders2

/**
 * Held by the unpaid order repository for turning an online order into an unpaid order; the
 * repository's OrderSourceMapper does that mapping itself, so no member is called on it.
 */
class OrderItemOnlineToUnpaidOrderMapper
