package prilelia

/** The bonus redeem catalogue's rows, by view type (their ordinals). */
enum class RedeemCatalogItemType { EMPTY_ENTRIES, HEADER, PRODUCT_ENTRY, LIMIT_SELECTOR, ERROR }
