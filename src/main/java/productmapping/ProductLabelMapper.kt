/*
 * Converts a product label from network data into the app's label, filling gaps with defaults:
 * missing text becomes an empty string, a missing type BadgeType.UNKNOWN, a missing active flag
 * true and a missing frozen flag false.
 */
package productmapping

import app.network2.LabelType
import app.network2.ProductLabelNetworkData
import app.product.BadgeType
import app.product.ProductLabel

class ProductLabelMapper(
    val labelTypeNetworkDataMapper: LabelTypeNetworkDataMapper
) {
    fun toLabel(networkData: ProductLabelNetworkData): ProductLabel {
        return ProductLabel(networkData.text ?: "",
            networkData.color,
            networkData.textColor,
            networkData.typeNetworkData?.let {
                // Each network label type maps to the badge type of the same name; the when has no
                // else branch, so a new LabelType constant will not compile until it is listed
                // here.
                when (it) {
                    LabelType.PRICE -> BadgeType.PRICE
                    LabelType.NO_PRICE -> BadgeType.NO_PRICE
                    LabelType.NEW -> BadgeType.NEW
                    LabelType.BONUS -> BadgeType.BONUS
                    LabelType.DISCOUNT -> BadgeType.DISCOUNT
                    LabelType.FARM -> BadgeType.FARM
                    LabelType.FUTURE_STOCK -> BadgeType.FUTURE_STOCK
                    LabelType.NUTRITION -> BadgeType.NUTRITION
                    LabelType.PRE_ORDER_DATE -> BadgeType.PRE_ORDER_DATE
                    LabelType.PRE_ORDER_DISCOUNT -> BadgeType.PRE_ORDER_DISCOUNT
                }
            } ?: BadgeType.UNKNOWN,
            networkData.isActive ?: true,
            networkData.isFrozenLabel ?: false)
    }
}
