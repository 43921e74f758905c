package common.mapping

import app.common3.Price
import app.network2.PriceNetworkData

/**
 * The new price format (a product's `avProductPriceData`): the shown value, the crossed-out old one and the
 * price per weight step.
 */
class CompositePriceToPriceMapper {

    fun map(source: PriceNetworkData): Price = Price(
        actualPrice = source.newPrice ?: source.price ?: 0.0,
        overriddenPrice = source.oldPrice,
        weightStep = source.valueWeightStep,
        pricePerUnit = source.pricePerWeight,
        overriddenPricePerUnit = source.oldPricePerWeight,
    )
}
