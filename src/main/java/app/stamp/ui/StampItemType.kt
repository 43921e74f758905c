package app.stamp.ui

/**
 * The stamp details list's view types, in the order the holder factory reads them by ordinal
 * (`StampProgramAdapter`).
 */
enum class StampItemType {
    HEADER,
    WARNING,
    PRODUCT_CAROUSEL,
    DESCRIPTION,
}
