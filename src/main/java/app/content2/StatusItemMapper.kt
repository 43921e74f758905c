/*
 * Maps an e-commerce mission to EcomLoyaltyMission, leaving details and badge null. Each linked
 * mission is mapped by recursion until linkedMission is null.
 */
package app.content2

import app.ecom.network.EcomMissionNetworkData
import app.ecom.network.ItemStatusSource
import app.loyalty3.EcomLoyaltyMission
import app.loyalty3.MissionStatus

object StatusItemMapper {
    fun mapStatusItem(source: EcomMissionNetworkData): EcomLoyaltyMission {
        val score = source.content
        return EcomLoyaltyMission(
            missionId = source.id,
            header = score.header,
            details = null,
            media = score.image,
            status = when (score.status) {
                // With no else branch, this when must cover every status value, so a new status
                // needs a branch here.
                ItemStatusSource.AVAILABLE -> MissionStatus.AVAILABLE
                ItemStatusSource.BLOCKED -> MissionStatus.BLOCKED
                ItemStatusSource.COMPLETED -> MissionStatus.COMPLETED
            },
            linkedMission = source.linkedMission?.let { mapStatusItem(it) },
            badge = null,
        )
    }
}
