package productaction

/**
 * How a product's replacement screen was opened, as the product cards report it (ActionItem's
 * opening event reads it by ordinal).
 */
enum class ActionKind {
    REPLACE,
    DOT,
    SWIPE,
    PRODUCT_CARD_OPTION,
}
