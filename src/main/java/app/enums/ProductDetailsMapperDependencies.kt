/*
 * Holds the Android context, two date formats and several mapper and factory objects as read-only
 * properties of one plain class with no logic of its own.
 */
package app.enums

import android.content.Context
import app.options.AdditionalOptionHolder
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.stock.StockInfoToNavigationButtonToDuplicateProductMapper
import java.text.DateFormat

/**
 * All properties are vals fixed at construction, so the holder never changes; any mutable state
 * lies in the objects it references.
 */
class ProductDetailsMapperDependencies(
    val context: Context,
    val dayMonthDateFormat: DateFormat,
    val dayMonthTimeDateFormat: DateFormat,
    val productToProductUiModelMapper: ProductUiFactory,
    val reviewToReviewToUiModelMapper: ProductReviewMapper,
    val quantityInUnitFactory: QuantityUnitFactory,
    val productMarkdownCardToMarkDownInfoItemModelMapper: DataState,
    val priceUnitFactory: ProductPriceMapper,
    val additionalOptionsToAdditionalOptionsUiModelMapper: AdditionalOptionHolder,
    val stockInfoToNavigationButtonToDuplicateProductMapper: StockInfoToNavigationButtonToDuplicateProductMapper
)
