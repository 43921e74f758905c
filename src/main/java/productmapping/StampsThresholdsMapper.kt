package productmapping

import app.network2.ProductStampsThresholdsNetworkData
import app.product.ProductStampsThreshold

/** A product's stamp thresholds; one is available when the user's stamps reach its points. */
class StampsThresholdsMapper {
    fun map(source: List<ProductStampsThresholdsNetworkData>, stampAmount: Double): List<ProductStampsThreshold> =
        source.map(StockThresholdMapper(stampAmount))
}
