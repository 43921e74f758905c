package punchcard

/**
 * Maps punch cards; ReceiptMapper keeps it beside a ComparisonMapper.
 */
interface PunchCardMapper
