package productmapping

import app.network2.ProductStampsThresholdsNetworkData
import app.product.ProductStampsThreshold

/**
 * Implements the function type, so an instance can be passed straight to map.
 */
class StockThresholdMapper(
    val threshold: Double
) : (ProductStampsThresholdsNetworkData) -> ProductStampsThreshold {
    // A threshold is reached when its points do not exceed the given amount.
    override fun invoke(it: ProductStampsThresholdsNetworkData): ProductStampsThreshold {
        // With threshold 100.0, points 100 give true and points 150 give false.
        return ProductStampsThreshold(
            it.id,
            it.points,
            it.price,
            it.discount,
            it.inCartQuantity,
            it.points <= threshold
        )
    }
}
