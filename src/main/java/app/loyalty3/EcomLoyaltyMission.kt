/*
 * Describes one mission as immutable data, and linkedMission can chain to another mission until it
 * reaches null.
 */
package app.loyalty3

data class EcomLoyaltyMission(
    val id: String,
    val header: String,
    val textColor: String?,
    val image: String,
    val status: MissionStatus,
    val linkedMission: EcomLoyaltyMission?,
    val backgroundColor: String?
)
