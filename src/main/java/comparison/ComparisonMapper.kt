package comparison

/**
 * Maps product comparisons; ReceiptMapper keeps it beside a PunchCardMapper.
 */
interface ComparisonMapper
