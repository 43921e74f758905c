/*
 * Groups a primary sale area, an optional secondary sale area and an enabled flag in a
 * Serializable holder.
 */
package delivery4

import java.io.Serializable
import sales.SaleArea

class SaleChannelAreas(
    codeSaleChannel: String,
    area: SaleArea,
    secondaryArea: SaleArea?,
    isEnabled: Boolean
) : Serializable {
    val primaryArea: SaleArea = area
    val secondaryArea: SaleArea? = secondaryArea
    val isEnabled: Boolean = isEnabled
}
