package app.order.feature

/** The kind of an order's option (a pass, a comment, early delivery, replacements, ...). */
enum class FeatureType {
    PASS_IS_REQUIRED,
    COMMENT_TO_ORDER,
    COMMENT_FOR_THE_COURIER,
    COMMUNICATION_METHOD,
    EARLY_DELIVERY_TIME,
    REPLACEMENT_ACTION,
    ADDITIONAL_OPTION_FOR_PRODUCT,
}
