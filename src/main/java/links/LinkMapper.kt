package links

/**
 * Maps links of the content; ReceiptMapper keeps it beside a TagMapper.
 */
interface LinkMapper
