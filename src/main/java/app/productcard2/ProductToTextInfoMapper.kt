package app.productcard2

import android.content.Context

/**
 * The class keeps its three dependencies as constructor properties and declares no functions.
 */
class ProductToTextInfoMapper (
    private val context: Context,
    private val buyableToTextInfoUiModelMapper: ProductCounterLimitMapper,
    private val quantityInUnitFactory: QuantityUnitFactory)
