/*
 * Converts a domain Product into the parcelable card model shown for stamp products, reshaping
 * price and threshold data into PriceUiModel values.
 */
package stamp.card

import analytics.ImageLoader2
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import app.product.Product
import stamps.StampsAvailability

class StampProductCardMapper(
   val stampThresholdMapper: ImageLoader2
) {

   /**
    * A missing price stays null, an absent thresholds list becomes empty, and only the first
    * image's URL is kept, or null if there are none.
    */
   fun map(source: Product): StampProductCardUiModel {
      return StampProductCardUiModel(
         id = source.code,
         title = source.name,
         imageUrl = source.images.firstOrNull()?.url,
         price = source.price?.let { price ->
            PriceUiModel(
               actualPrice = PriceValue(price.actualPrice),
               overriddenPrice = price.overriddenPrice?.let(::PriceValue)
            )
         },
         stampsThresholds = source.thresholds?.map { threshold ->
            StampsAvailability(
               threshold.isAvailable,
               threshold.points,
               PriceUiModel(actualPrice = PriceValue(threshold.price))
            )
         } ?: emptyList()
      )
   }

}
