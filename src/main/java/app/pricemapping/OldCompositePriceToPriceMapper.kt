package app.pricemapping

import app.common3.Price
import tp.CompositePrice

/** Maps a server price to the app's: the final price, overridden by the price before discounts (or the old price). */
class OldCompositePriceToPriceMapper {
    fun map(source: CompositePrice): Price {
        val price = source.finalPriceData
        return Price(
            actualPrice = price?.price ?: price?.newPrice ?: 0.0,
            overriddenPrice = source.notFinalPriceData?.price ?: price?.oldPrice,
            weightStep = price?.valueWeightStep,
            pricePerUnit = price?.pricePerWeight,
            overriddenPricePerUnit = price?.oldPricePerWeight,
        )
    }
}
