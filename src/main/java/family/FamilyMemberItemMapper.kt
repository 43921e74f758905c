package family

/**
 * Maps the family members' items; ReceiptMapper keeps it beside an ECommerceEventMapper.
 */
interface FamilyMemberItemMapper
