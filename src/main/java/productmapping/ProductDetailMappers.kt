package productmapping

import app.stock.StockStatusMapper

/**
 * Bundles these five mappers so one constructor argument carries them all.
 */
class ProductDetailMappers(
    val productNetworkDataToProductShortMapper: ProductShortMapper,
    val reviewNetworkDataToReviewMapper: ReviewNetworkDataToReviewMapper,
    val additionalOptionMapper: PageInfoMapper,
    val markdownInfoMapper: MarkdownInfoMapper,
    val stockNetworkDataToStockInfoMapper: StockStatusMapper
)
