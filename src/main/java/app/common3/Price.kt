/*
 * Serializable price record: pricePerUnit defaults to 0.0, every other optional field to null.
 */
package app.common3

import java.io.Serializable

data class Price(
    val actualPrice: Double,
    val overriddenPrice: Double? = null,
    val weightStep: Double? = null,
    val overriddenWeightStep: Double? = null,
    val pricePerUnit: Double? = 0.0,
    val overriddenPricePerUnit: Double? = null
): Serializable
