/*
 * Turns an anniversary loyalty offer into a background colour and a list of missions. The offer's
 * kind decides which missions it has, and each mission is drawn in the offer's text colour through
 * MissionMapper.
 */
package app.common

import android.graphics.Color
import app.anniversary4.BackgroundMissions
import app.anniversary4.BaseMissions
import app.loyalty3.AvAnniversaryMissionDetails
import app.loyalty3.CompletedDetails
import app.loyalty3.LoyaltyOffer
import app.loyalty3.SubscribedDetails
import app.loyalty3.UnsubscribedCard
import app.mission.MappingParams
import missions.MissionMapper

/** The missions grid's state from the anniversary programme's details (MultiMapper's kind 11). */
class AvAnniversaryDetailsUiModelMapper {

    operator fun invoke(offer: LoyaltyOffer): BaseMissions {
        // The text colour is parsed before the offer's kind is checked, so an unparseable text
        // colour throws even for an offer of no listed kind.
        val accentColor = Color.parseColor(offer.textColor)
        // Any offer type besides the three listed throws NoWhenBranchMatchedException.
        val missions: List<AvAnniversaryMissionDetails>? = when (offer) {
            is CompletedDetails -> offer.missions
            is SubscribedDetails -> offer.missions
            is UnsubscribedCard -> null
            else -> throw NoWhenBranchMatchedException()
        }
        val mappedMissions = missions?.map {
            MissionMapper.map(
                MappingParams(it, accentColor)
            )
        }
        val backgroundColor = Color.parseColor(offer.backgroundColor)
        // An unsubscribed card reaches this point with null missions, so it yields the background
        // with an empty mission list.
        val missionList = mappedMissions
            ?: emptyList()
        return BackgroundMissions(
            backgroundColor,
            missionList
        )
    }
}
