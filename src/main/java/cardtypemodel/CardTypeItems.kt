package cardtypemodel

/** The card types list's rows; the hierarchy is sealed beside [partnership.items.PartnershipItem]. */
typealias CardTypeListItem = partnership.items.CardTypeListItem

typealias CardTypeItem = partnership.items.CardTypeItem
