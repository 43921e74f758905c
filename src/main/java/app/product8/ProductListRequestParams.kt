/*
 * Bundles product list query values; only queryUrl and isOccPathUsed are required.
 */
package app.product8

data class ProductListRequestParams(
    val queryUrl: String,
    val condition: String?,
    val page: Int?,
    val pageSize: Int?,
    val sort: String?,
    val path: String?,
    val digineticaEnabled: Boolean?,
    val code: String?,
    val isOccPathUsed: Boolean,
    val facets: String?
)
