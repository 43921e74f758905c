/*
 * Serializable record of a navId's sale channel areas, region, available SKU count and
 * QuantityRange costs.
 */
package delivery4

import address.Region
import java.io.Serializable
import delivery4.QuantityRange as PlaceCost

data class AvailableShopDeliveryTypes (
    val navId: String,
    val saleChannel: SaleChannelAreas,
    val costs: ArrayList<PlaceCost>,
    val availableSku: Int,
    val region: Region
) : Serializable
