/*
 * Gson-mapped unit summary of product type, unit, a ShowUnit and integer weight and package
 * values. Only formattedUnit is declared nullable, yet absent keys still leave the other fields
 * null or zero.
 */
package app.network.model

import app.product.ShowUnit
import com.google.gson.annotations.SerializedName

data class UnitSummaryNetworkData(
    @SerializedName("productType")
    val productType: String,

    @SerializedName("unit")
    val unit: String,

    @SerializedName("showUnit")
    val showUnit: ShowUnit,

    @SerializedName("formattedUnit")
    val formattedUnit: String?,

    @SerializedName("weightStep")
    val weightStep: Int,

    @SerializedName("standardWeight")
    val standardWeight: Int,

    @SerializedName("packages")
    val packages: Int,
)
