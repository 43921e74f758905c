/*
 * One filter facet in a catalog listing, with its display priority, visibility and the values it
 * offers; "code" is stored as id.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class ProductFilterCategoryNetworkData(
    @SerializedName("code")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("visible")
    val isVisible: Boolean,
    @SerializedName("values")
    val values: List<ProductFilterValueNetworkData>
)
