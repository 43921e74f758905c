package app.common3

/** The size and cut of an image that a screen asks for. */
enum class ImageFormat {
    PRODUCT_CARD,
    PRODUCT,
    QUICK_VIEW,
    THUMBNAIL,
    CART_ICON,
    ZOOM,
    UNKNOWN,
}
