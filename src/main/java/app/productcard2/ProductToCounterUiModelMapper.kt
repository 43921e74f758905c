/*
 * Holds the context, limit mapper and quantity factory for counter models; declares no members.
 */
package app.productcard2

import android.content.Context

class ProductToCounterUiModelMapper(
    private val context: Context,
    private val buyableToTextInfoUiModelMapper: ProductCounterLimitMapper,
    private val quantityInUnitFactory: QuantityUnitFactory)
