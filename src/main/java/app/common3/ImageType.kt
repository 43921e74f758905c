package app.common3

/** Which of a product's pictures an image is. */
enum class ImageType {
    PRIMARY,
    UNKNOWN,
}
