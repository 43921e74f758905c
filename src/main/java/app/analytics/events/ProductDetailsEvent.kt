/*
 * Turns a product shown from a listing into an AppMetrica e-commerce "show product details" event.
 * The init block stores the listing context in public properties. It then builds an
 * ECommerceProduct with its prices and payload and attaches a referrer that describes the screen
 * and the listing. Finally it creates the event once, and getEvent returns that same object on
 * every call.
 */
package app.analytics.events

import analytics.params.ECommerceEvent2
import app.product.Product
import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import io.appmetrica.analytics.ecommerce.ECommerceReferrer
import io.appmetrica.analytics.ecommerce.ECommerceScreen
import java.math.BigDecimal

class ProductDetailsEvent(
    listingContext: String,
    listingName: String,
    listingPosition: Int,
    screenName: String,
    product: Product
) : ECommerceEvent2 {

    val listingContext: String
    val listingName: String
    val listingPosition: Int
    val screenName: String
    private val event: ECommerceEvent

    init {
        this.listingContext = listingContext
        this.listingName = listingName
        this.listingPosition = listingPosition
        this.screenName = screenName
        // The actual price is pricePerUnit, or 0.0 when price is missing. The original price uses
        // overriddenPricePerUnit first, then pricePerUnit, then 0.0, so overridden 120.0 with unit
        // 100.0 gives original 120 and actual 100. Doubles go through toString before BigDecimal,
        // so the short decimal text is used. Labels are joined with "|", so ["new", ""] becomes
        // "new|б".
        val product = ECommerceProduct(product.code)
            .setName(product.name)
            .setCategoriesPath(null)
            .setActualPrice(
                ECommercePrice(
                    ECommerceAmount(
                        BigDecimal((product.price?.pricePerUnit ?: 0.0).toString()),
                        "RUB"
                    )
                )
            )
            .setOriginalPrice(
                ECommercePrice(
                    ECommerceAmount(
                        BigDecimal(
                            (product.price?.overriddenPricePerUnit
                                ?: product.price?.pricePerUnit ?: 0.0).toString()
                        ), "RUB"
                    )
                )
            )
            .setPayload(
                mutableMapOf(
                    "screenName" to screenName,
                    "productRating" to product.rating.toString(),
                    "productReviews" to product.reviewsCount.toString(),
                    // Labels without text are reported as "б"
                    "ProductLabels" to product.labels.map { label ->
                        if (label.isEmpty()) {
                            "б"
                        } else {
                            label
                        }
                    }.joinToString("|"),
                    "productIsFavorite" to product.isFavorite.toString()
                )
            )
        // The referrer type and identifier stay null, so only the screen describes where the view
        // came from.
        val referrer = ECommerceReferrer()
            .setType(null)
            .setIdentifier(null)
        referrer.setScreen(
            ECommerceScreen()
                .setName(screenName)
                .setCategoriesPath(null)
                .setSearchQuery(
                    if (screenName == "Search") listingContext else null
                )
                .setPayload(
                    mutableMapOf(
                        "listingName" to listingName,
                        "listingContext" to listingContext,
                        "listingPosition" to listingPosition.toString()
                    )
                )
        )
        event = ECommerceEvent.showProductDetailsEvent(product, referrer)
    }

    override fun getEvent(): ECommerceEvent {
        return event
    }
}
