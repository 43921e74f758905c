package app.network.model

import app.network2.ShowUnit
import le.b_2

/**
 * formattedUnit is the only nullable field; every other field must be supplied.
 */
data class UnitSummaryNetworkData(
    @b_2("productType")
    val productType: String,

    @b_2("unit")
    val unit: String,

    @b_2("showUnit")
    val showUnit: ShowUnit,

    @b_2("formattedUnit")
    val formattedUnit: String?,

    @b_2("weightStep")
    val weightStep: Int,

    @b_2("standardWeight")
    val standardWeight: Int,

    @b_2("packages")
    val packages: Int,
)
