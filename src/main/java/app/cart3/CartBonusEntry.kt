/*
 * Describes one product line for bonus use, with its identity, display data, weight settings,
 * prices and bonus quantities. It is Serializable, so it can travel inside CartBonusInfo and
 * ApplyBonusInfoData.
 */
package app.cart3

import app.common3.Price
import app.product.ProductLabel
import app.product.ProductType
import app.common3.Image
import java.io.Serializable

data class CartBonusEntry(
    val code: String,
    val name: String,
    val type: ProductType,
    val showUnit: String,
    val standardWeight: Double,
    val weightStep: Double,
    val images: List<Image>,
    val price: Price,
    val minRetailPrice: Price,
    val bonusPricePerUnit: Double,
    val bonusAppliedQuantity: Double,
    val bonusMaxQuantity: Double,
    val label: ProductLabel?,
) : Serializable
