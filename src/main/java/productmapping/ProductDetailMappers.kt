package productmapping

import app.network.model.ProductFullNetworkData
import app.network.model.RatingsOnPointsNetworkData
import app.product.model.Nutrition
import app.product.model.ProductFull
import app.product.model.ProductInformation
import app.product.model.ProductTag
import app.product.model.RatingsOnPoint
import app.stock.StockStatusMapper
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType

/**
 * Bundles these five mappers so one constructor argument carries them all, and builds a product's details
 * from the server's answer with them.
 */
class ProductDetailMappers(
    val productNetworkDataToProductShortMapper: ProductShortMapper,
    val reviewNetworkDataToReviewMapper: ReviewNetworkDataToReviewMapper,
    val additionalOptionMapper: PageInfoMapper,
    val markdownInfoMapper: MarkdownInfoMapper,
    val stockNetworkDataToStockInfoMapper: StockStatusMapper
) {
    /**
     * The details: nutrition and composition from their classification features, the other displayed
     * features as "name: values unit" lines, the special meals as tags, the reviews newest first.
     */
    fun toProductFull(data: ProductFullNetworkData, deliveryType: DeliveryType, ratings: RatingsOnPointsNetworkData?): ProductFull {
        val short = productNetworkDataToProductShortMapper.map(data, ProductNetworkDataToProductShortMapperParam(deliveryType), null)
        val classifications = data.classifications.orEmpty()
        val features = classifications.flatMap { it.features.orEmpty() }
        fun feature(key: String) = features.firstOrNull { it.code == "azClassificationCatalog/1.0/formal\u0421omposition.$key" }
            ?.values?.firstOrNull()?.value
        val nutrition = Nutrition(feature("carbo"), feature("protein"), feature("fats"), feature("energyvalue"), feature("nutritionalvalue"))
        val composition = classifications.firstOrNull { it.code == "productComposition" }
            ?.features?.firstOrNull()?.values?.firstOrNull()?.value.orEmpty()
        val information = classifications.filter { it.code != "productComposition" && it.code != "specialMeals" && it.code != "formal\u0421omposition" }
            .flatMap { it.features.orEmpty() }
            .filter { it.isVisible != false && it.name != null }
            .map { ProductInformation(it.name!!, "${it.values.orEmpty().mapNotNull { v -> v.value }.joinToString(", ")} ${it.unit?.symbol ?: it.unit?.name.orEmpty()}".trim()) }
        val tags = classifications.firstOrNull { it.code == "specialMeals" }?.features?.firstOrNull()?.values.orEmpty()
            .mapNotNull { it.value }.map { ProductTag(it, it) }
        // The stocks of the markdown offers: the nested ones when there are any, else the old field.
        val markdownStocks = data.stockData.markdownStocks?.takeIf { it.isNotEmpty() } ?: data.oldDiscountProductStocks
        return ProductFull(
            short, tags, nutrition, composition, data.description.orEmpty(), information,
            data.brandData?.code?.let { "brands/$it/products" },
            data.unitSummary?.formattedUnit,
            data.country?.name,
            data.country?.code,
            data.farmLink,
            data.isReviewed,
            data.reviews.orEmpty().map(reviewNetworkDataToReviewMapper::map).sortedByDescending { it.date },
            ratings?.ratingsOnPoints.orEmpty().map { RatingsOnPoint(it.field, it.value) },
            data.additionalOptions?.map(additionalOptionMapper::toPageInfo),
            data.selectedAdditionalOption?.let(additionalOptionMapper::toPageInfo),
            data.markdownInfo?.let(markdownInfoMapper::map),
            data.shareText.orEmpty(),
            // The full-price twin's stock, which only a marked-down product's answer carries.
            data.otherStock?.let(StockStatusMapper::map),
            markdownStocks?.map(StockStatusMapper::map),
            deliveryType == DeliveryTimeSourceUnavailable,
        )
    }
}
