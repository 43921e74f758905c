package ecommerce

/**
 * Maps the shop's events to analytics e-commerce events; ReceiptMapper keeps it beside a
 * CustomEventMapper.
 */
interface ECommerceEventMapper
