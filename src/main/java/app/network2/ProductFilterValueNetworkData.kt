/*
 * One choice inside a filter facet: whether it is selected, how many results it matches, and the
 * CurrentQueryNetworkData that comes with it.
 */
package app.network2

import app.network.model.CurrentQueryNetworkData
import com.google.gson.annotations.SerializedName

data class ProductFilterValueNetworkData(
    @SerializedName("code")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("selected")
    val isSelected: Boolean,
    @SerializedName("count")
    val count: Int,
    @SerializedName("query")
    val query: CurrentQueryNetworkData
)
