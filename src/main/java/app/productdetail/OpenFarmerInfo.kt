/*
 * A product details action that carries the link to open for farmer info.
 */
package app.productdetail

data class OpenFarmerInfo(
    val link: String
) : ProductDetailsAction2()
