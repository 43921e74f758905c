/*
 * Describes one promotion by the item's name and the creative's name.
 */
package analytics.sap

data class SapPromotionObject(
            val itemName: String,
            val creativeName: String
)
