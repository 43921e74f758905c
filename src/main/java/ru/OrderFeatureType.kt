package ru

/** The "type" of an order feature (OrderFeatureNetworkData's subtypes): which option of the order it is. */
enum class OrderFeatureType {
    ADDITIONAL_OPTION_FOR_PRODUCT,
    COMMENT_FOR_COURIER,
    COMMENT,
    COMMUNICATION_METHOD,
    EARLY_DELIVERY_TIME,
    PASS_IS_REQUIRED,
    REPLACEMENT_ACTION,
}
