package app.productcard2

import app.common3.Image

/** A product's image as its card shows it (the image's address). */
class ImageMapper {
    fun map(image: Image): ProductCardImageUiModel = ProductCardImageUiModel(image.url)
}
