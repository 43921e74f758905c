/*
 * Exposes the context, limit mapper and quantity factory as public properties; declares no
 * members.
 */
package app.productcard2

import android.content.Context

class ProductToTextInfoMapper (
    val context: Context,
    val buyableToTextInfoUiModelMapper: ProductCounterLimitMapper,
    val quantityInUnitFactory: QuantityUnitFactory)
