package productlist.adapter

import app.catalog.events.ProductPreloaderMapper
import product.ui.ProductCardWrapperUiModel

class UiModelToImagesFunction(
    private val receiver: ProductPreloaderMapper
) : Function1<Any?, List<String?>> {

    // Only the first image of the card is preloaded
    override fun invoke(source: Any?): List<String?> {
        // The list's rows are card wrappers; a total-size row has no image.
        val card = (source as? ProductCardWrapperUiModel)?.productCardUiModel ?: return emptyList()
        val firstImage = card.images.firstOrNull()
        // A card with no images, or whose first image has a null url, yields an empty list.
        return listOfNotNull(firstImage?.imageUrl)
    }
}
