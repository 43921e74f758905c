/*
 * Turns a product's price info into a price UI model, or null when the product has no price. The
 * product type's position in its enum picks one of three formulas: combined pricing, unit pricing
 * for piece-shown products, or plain pricing. A missing per-unit price becomes 0.0. The discount
 * reaches only the actual price, never the overridden one.
 */
package app.productcard2

import app.product.Product
import app.product.ShowUnit
import app.price.ui.PriceUiModel
import pricing.PriceCalculator

class ProductPriceMapper {

    /**
     * weightStep defaults to the product's own price weight step, but a caller may pass another
     * value, including null.
     */
    fun createPriceModel(
        product: Product,
        discount: Double? = null,
        weightStep: Double? = product.price?.weightStep
    ): PriceUiModel? {
        return product.price?.let { priceInfo ->
            // The ordinal of the product type selects the pricing rule
            when (product.productType.ordinal) {
                // Because matching is on ordinals, reordering ProductType constants changes which
                // branch a type gets. The first two branches pass a trailing false positionally,
                // and the else branch leaves that argument out.
                1 -> PriceUiModel(
                    actualPrice = PriceCalculator.calculateCombinedPrice(
                        product = product,
                        actualPrice = priceInfo.actualPrice,
                        pricePerUnit = priceInfo.pricePerUnit ?: 0.0,
                        discount = discount,
                    ),
                    overriddenPrice = priceInfo.overriddenPricePerUnit?.let {
                        // Computed only when an overridden per-unit price exists; a missing
                        // overridden total then becomes 0.0.
                        PriceCalculator.calculateCombinedPrice(
                            product = product,
                            actualPrice = priceInfo.overriddenPrice ?: 0.0,
                            pricePerUnit = it.toDouble()
                        )
                    },
                    weightStep = weightStep,
                    false
                )
                2 -> PriceUiModel(
                    actualPrice = if (product.showUnit != ShowUnit.PIECE) {
                        priceInfo.actualPrice
                    } else {
                        PriceCalculator.calculateUnitPrice(
                            product = product,
                            pricePerUnit = priceInfo.pricePerUnit ?: 0.0,
                            discount = discount,
                        )
                    },
                    overriddenPrice = if (product.showUnit != ShowUnit.PIECE) {
                        // Outside piece display the stored overridden price is used even when no
                        // per-unit override exists.
                        priceInfo.overriddenPrice
                    } else {
                        priceInfo.overriddenPricePerUnit?.let {
                            PriceCalculator.calculateUnitPrice(
                                product = product,
                                pricePerUnit = it.toDouble()
                            )
                        }
                    },
                    weightStep = weightStep,
                    false
                )
                else -> PriceUiModel(
                    actualPrice = PriceCalculator.calculatePrice(
                        product = product,
                        pricePerUnit = priceInfo.pricePerUnit ?: 0.0,
                        discount = discount,
                    ),
                    overriddenPrice = priceInfo.overriddenPricePerUnit?.let {
                        PriceCalculator.calculatePrice(
                            product = product,
                            pricePerUnit = it.toDouble()
                        )
                    },
                    weightStep = weightStep
                )
            }
        }
    }
}
