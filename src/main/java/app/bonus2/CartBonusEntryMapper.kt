/*
 * Turns one cart bonus entry into the redeem catalogue's ProductEntry: a description built from
 * quantity texts, a counter model, the price, a label and the minimal-retail-price fields.
 * BonusMappers calls it twice, first with an unlimited tolerance to total the discount already
 * applied, then with the discount still left. The tolerance only affects whether the counter may
 * be incremented. All texts come from the context and quantity factory held in BonusContext.
 */
package app.bonus2

import app.cart3.CartBonusEntry
import app.counter.ui.CounterViewUiModel
import formatting.toAmountString
import textutils.toColorOrNull
import app.price.ui.PriceUiModel
import app.product.BadgeType
import app.product.ProductType
import app.product3.ProductEntry
import kotlin.math.roundToInt
import product.label.ProductLabelUiModel
import ru.av.vkusomania.R

class CartBonusEntryMapper(
    private val resources: BonusContext,
    private val priceTolerance: Double,
) : (CartBonusEntry) -> ProductEntry {

    /**
     * The counter truncates quantities to Int, so an applied 1.9 shows as 1.
     */
    override fun invoke(cartBonusEntry: CartBonusEntry): ProductEntry {
        val type = cartBonusEntry.type

        val context = resources.context
        val maxAppliedQuantityDescription = resources.quantityInUnitFactory

        // The counter allows an increment only while the applied quantity is below the maximum and
        // the price above the minimal retail price fits in priceTolerance: price 150 with minimum
        // 100 leaves 50, so a tolerance of 40 blocks it. Decrement needs an applied quantity above
        // zero. An entry counts as min-retail-price when that minimum is above zero, and its
        // display text shows the rounded difference and the rounded minimum: 149.6 and 99.4 give
        // 50 and 99.
        return ProductEntry(
            code = cartBonusEntry.code,
            name = cartBonusEntry.name,
            description = when (cartBonusEntry.type) {
                // Pieces are always described with a quantity of 1.
                ProductType.PIECE -> {
                    context.getString(
                        R.string.redeem_entry_description_piece_or_weight_scheme,
                        maxAppliedQuantityDescription
                            .createQuantityText(ProductType.PIECE, 1)
                            .formatWithDelimiter(" "),
                    )
                }
                // The weight step is truncated with toInt here, so 250.7 is described as 250.
                ProductType.WEIGHT -> {
                    context.getString(
                        R.string.redeem_entry_description_piece_or_weight_scheme,
                        maxAppliedQuantityDescription
                            .createQuantityText(
                                ProductType.WEIGHT,
                                cartBonusEntry.weightStep.toInt(),
                            )
                            .formatWithDelimiter(" "),
                    )
                }
                // Combines the piece text for 1 with the weight step text in one string; any other
                // type gets an empty description.
                ProductType.PIECE_WEIGHT -> {
                    context.getString(
                        R.string.redeem_entry_description_piece_weight_scheme,
                        maxAppliedQuantityDescription
                            .createQuantityText(ProductType.PIECE, 1)
                            .formatWithDelimiter(" "),
                        maxAppliedQuantityDescription
                            .createQuantityText(
                                ProductType.WEIGHT,
                                cartBonusEntry.weightStep.toInt(),
                            )
                            .formatWithDelimiter(" "),
                    )
                }
                else -> ""
            },
            counter = CounterViewUiModel(
                count = cartBonusEntry.bonusAppliedQuantity.toInt(),
                formattedCount = maxAppliedQuantityDescription
                    .createQuantityText(type, cartBonusEntry.bonusAppliedQuantity.toInt())
                    .formatWithDelimiter(""),
                maxCount = cartBonusEntry.bonusMaxQuantity.toInt(),
                incrementAvailable = cartBonusEntry.bonusAppliedQuantity < cartBonusEntry.bonusMaxQuantity &&
                    cartBonusEntry.price.actualPrice - cartBonusEntry.minRetailPrice.actualPrice <= priceTolerance,
                decrementAvailable = cartBonusEntry.bonusAppliedQuantity > 0.0,
                isStampsAvailable = true,
            ),
            image = cartBonusEntry.images.firstOrNull(),
            price = PriceUiModel(cartBonusEntry.price.actualPrice),
            bonusPrice = cartBonusEntry.bonusPricePerUnit,
            label = cartBonusEntry.label?.let { label ->
                ProductLabelUiModel(
                    text = label.text,
                    color = label.color?.toColorOrNull(),
                    textColor = label.textColor?.toColorOrNull(),
                    iconResId = when (label.type) {
                        // Only bonus badges get an icon; every other badge type shows its text and
                        // colours alone.
                        BadgeType.BONUS -> R.drawable.ic_24_bonus
                        else -> null
                    }
                )
            },
            isMinRetailPriceEntry = cartBonusEntry.minRetailPrice.actualPrice > 0.0,
            minRetailPrice = cartBonusEntry.minRetailPrice.actualPrice.roundToInt(),
            minRetailPriceDisplayValue = context.getString(
                R.string.redeem_entry_min_retail_price_value_scheme,
                cartBonusEntry.price.actualPrice.minus(cartBonusEntry.minRetailPrice.actualPrice).roundToInt()
                    .toDouble().toAmountString(),
                cartBonusEntry.minRetailPrice.actualPrice.roundToInt().toDouble().toAmountString()
            ),
            countStep = when (type) {
                ProductType.PIECE -> 1
                // Rounded, unlike the truncated header value; weightStep keeps the unrounded
                // step.
                ProductType.WEIGHT -> cartBonusEntry.weightStep.roundToInt()
                // Mixed piece-weight entries step by one, like pieces.
                ProductType.PIECE_WEIGHT -> 1
                else -> 1
            },
            weightStep = cartBonusEntry.weightStep,
            productType = type,
        )
    }
}
