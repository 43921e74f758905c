package analytics

/**
 * Maps the shop's events to custom analytics events; ReceiptMapper keeps it beside an
 * ECommerceEventMapper.
 */
interface CustomEventMapper
