package app.cart3

/** Why a cart can't be ordered as it is (an ordering information's code); codes the app doesn't know are UNKNOWN. */
enum class OrderingCode { CART_ENTRY_IS_OUT_OF_STOCK, CART_ENTRY_IS_NOT_ENOUGH_IN_STOCK, CART_CONTAINS_UNDELIVERABLE_ENTRY, UNKNOWN }
