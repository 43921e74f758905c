/*
 * Maps one hybrid offer part from the network to HybridOfferPart. It parses the part's start and
 * end dates with the injected DateFormat and turns its product line block into a
 * PendingLoadProducts that carries product ids but no loaded products, with the button mapped by
 * the carousel mapper's buttonMapper.
 */
package app.content2

import android.graphics.Color
import app.anniversary.background.AssetType
import app.content.Icon
import app.content.network.HybridOfferPartNetworkData
import app.loyalty3.HybridOfferPart
import app.loyalty3.PendingLoadProducts
import java.text.DateFormat
import java.text.ParseException

class HybridOfferPartMapper(
    private val productsCarouselMapper: ProductsCarouselMapper,
    private val dateFormat: DateFormat
) {

    /**
     * The caller supplies icon and needChoice, which are stored unchanged on the part. A missing
     * blurTitle gives an empty header.
     */
    fun mapHybridOffer(
        source: HybridOfferPartNetworkData,
        icon: Icon,
        needChoice: Boolean
    ): HybridOfferPart {
        return HybridOfferPart(
            id = source.id,
            header = source.blurTitle ?: "",
            backgroundImageUrl = source.image,
            descriptionText = source.description?.text,
            icon = icon,
            dateFrom = source.startDate?.let {
                // A date string the format cannot parse yields a null date instead of failing the
                // whole part, and a missing date also stays null.
                try {
                    dateFormat.parse(it)
                } catch (e: ParseException) {
                    null
                }
            },
            dateTo = source.endDate?.let {
                try {
                    dateFormat.parse(it)
                } catch (e: ParseException) {
                    null
                }
            },
            isSubscribed = source.subscribed,
            needChoice = needChoice,
            // Product line block mapped like a products carousel, without the products
            productCarousel = source.productLineBlock?.let {
                val backgroundImage = it.background
                    ?.getValueForType(AssetType.IMAGE)

                // Color.parseColor turns the color string into an int and throws
                // IllegalArgumentException for a string it cannot read, which propagates out of
                // mapHybridOffer.
                val backgroundColor = it.background
                    ?.getValueForType(AssetType.COLOR)?.let { Color.parseColor(it) }

                PendingLoadProducts(
                    backgroundImage = backgroundImage,
                    backgroundColor = backgroundColor,
                    title = it.title,
                    button = it.detailsButton?.let { productsCarouselMapper.buttonMapper.toButton(it) },
                    productIds = it.productItems
                )
            }
        )
    }
}
