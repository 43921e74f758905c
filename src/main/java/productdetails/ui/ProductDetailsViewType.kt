package productdetails.ui

/** The kinds of rows on the product details list; ProductDetailsAdapter uses their ordinals as view types. */
enum class ProductDetailsViewType {
    HEADER,
    TAGS,
    CHARACTERISTICS,
    CHARACTERISTIC,
    TITLE,
    MORE,
    LINKED_PRODUCTS,
    FARMER_INFO,
    ADDITIONAL_OPTIONS,
    TABS,
    REVIEWS,
    REVIEWS_CATEGORIES,
    NO_REVIEWS_TITLE,
    BUTTON,
    MARKDOWN_INFO,
    DISCOUNT_BUTTON,
}
