package productlist.adapter

import app.catalog.events.ProductPreloaderMapper
import app.productcard2.ProductCardUiModel

class UiModelToImagesFunction(
    private val receiver: ProductPreloaderMapper
) : Function1<ProductCardUiModel, List<String>> {

    // Only the first image of the card is preloaded
    override fun invoke(source: ProductCardUiModel): List<String> {
        val firstImage = source.images.firstOrNull()
        // A card with no images, or whose first image has a null url, yields an empty list.
        return listOfNotNull(firstImage?.url)
    }
}
