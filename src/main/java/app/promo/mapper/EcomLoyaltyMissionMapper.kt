package app.promo.mapper

import app.loyalty3.EcomLoyaltyMissionDetails
import app.promo.details.ObroRixAlertUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.ObroRixMissionUiModel
import textutils.toSpannedString

/**
 * A mission of the online-shopping loyalty programme: the
 * mission's card (title, picture, description) and its warning; a mission has no button.
 */
class EcomLoyaltyMissionMapper {
    fun map(source: EcomLoyaltyMissionDetails): ObroRixFragmentUiModel = ObroRixFragmentUiModel(
        obroRixItems = listOfNotNull(
            ObroRixMissionUiModel(
                header = source.header,
                textAboveHeader = null,
                description = source.description.toSpannedString(),
                image = source.backgroundImageUrl,
                backgroundColor = null,
                textColor = null,
                showGradient = false,
                gradientStartColor = null,
                gradientEndColor = null,
                itemType = ObroRixItemType.QUEST_MISSION_HEADER,
                differentiableId = ObroRixItemType.QUEST_MISSION_HEADER,
            ),
            source.warning?.let { ObroRixAlertUiModel(it.toSpannedString()) },
        ),
        button = null,
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header,
        isSubscribed = source.subscribed,
    )
}
