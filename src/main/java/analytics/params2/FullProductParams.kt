/*
 * Product attributes for analytics: id, name, brand, price, alcohol and availability flags,
 * product type and minStep.
 */
package analytics.params2

import app.product.ProductType

data class FullProductParams(
    val itemId: String,
    val itemName: String,
    val itemBrand: String,
    val itemPrice: Double,
    val isAlcohol: Boolean,
    val isAvailable: Boolean,
    val productType: ProductType,
    val minStep: Int,
){

}
