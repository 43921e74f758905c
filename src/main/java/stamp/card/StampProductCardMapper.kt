package stamp.card

import app.image.ImageLoader2
import app.media.ImageUrlUtils
import app.price.ui.PriceUiModel
import app.product.Product
import stamps.StampsAvailability

class StampProductCardMapper(
   val stampThresholdMapper: ImageLoader2
) {

   /**
    * A null product price gives a null price, and null stamp thresholds give an empty list.
    */
   fun map(source: Product): StampProductCardUiModel {
      return StampProductCardUiModel(
         id = source.code,
         title = source.name,
         imageUrl = ImageUrlUtils.toImageUrl(source.images),
         price = source.price?.let { price ->
            PriceUiModel(
               actualPrice = price.actualPrice,
               overriddenPrice = price.overriddenPrice
            )
         },
         stampsThresholds = source.stampsThresholds?.map { threshold ->
            StampsAvailability(
               threshold.isAvailable,
               threshold.stampCount,
               PriceUiModel(actualPrice = threshold.price)
            )
         } ?: emptyList()
      )
   }

}
