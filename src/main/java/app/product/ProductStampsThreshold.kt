/*
 * Threshold entry whose id is matched when ProductShort updates its cart quantity.
 */
package app.product

import java.io.Serializable

data class ProductStampsThreshold(
    val id: String,
    val points: Int,
    val price: Double,
    val discount: Double,
    val inCartQuantity: Int,
    val isAvailable: Boolean
) : Serializable
