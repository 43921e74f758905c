package app.network.model

import le.b_2

/**
 * Both fields are nullable, so a unit may lack a symbol or name.
 */
data class FeatureUnitNetworkData(
    @b_2("symbol")
    val symbol: String?,

    @b_2("name")
    val name: String?,
)
