/*
 * Serializable distance in metres that converts to kilometres or whole metres, both rounded away
 * from zero.
 */
package location

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class Distance(
    val distance: Double
) : Serializable {

    fun convertTo(measure: DistanceUnit) =
        when (measure) {
            // Using toString keeps the double's decimal form; for example, 1234.0 becomes 1.234,
            // which rounds to 1.24.
            DistanceUnit.KILOMETERS ->
                BigDecimal((distance / 1000).toString())
                    .setScale(2, RoundingMode.UP)
                    .toDouble()
            // For example, 12.1 rounds to 13.0.
            DistanceUnit.METERS ->
                BigDecimal(
                    distance.toString()
                ).setScale(0, RoundingMode.UP)
                    .toDouble()
        }

}
