/*
 * Builds the details screen's model for a loyalty mission without any injected mappers. The result
 * has one mission card and, when the source has a warning, an alert after it. Its button is always
 * null and no parts are selected, so the screen has nothing to submit.
 */
package app.promo.mapper

import app.loyalty3.EcomLoyaltyMissionDetails
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsMissionUiModel
import textutils.toSpannedString

/**
 * A mission of the online-shopping loyalty programme: the
 * mission's card (title, picture, description) and its warning; a mission has no button.
 */
class EcomLoyaltyMissionMapper {
    /**
     * The card always comes first and uses QUEST_MISSION_HEADER both as its item type and as its
     * diff id. It has no colours and no gradient. The alert is added only when warning is
     * non-null.
     */
    fun map(source: EcomLoyaltyMissionDetails): PromoDetailsFragmentUiModel = PromoDetailsFragmentUiModel(
        promoDetailsItems = listOfNotNull(
            PromoDetailsMissionUiModel(
                header = source.header,
                textAboveHeader = null,
                description = source.description.toSpannedString(),
                image = source.backgroundImageUrl,
                backgroundColor = null,
                textColor = null,
                showGradient = false,
                gradientStartColor = null,
                gradientEndColor = null,
                itemType = PromoDetailsItemType.QUEST_MISSION_HEADER,
                differentiableId = PromoDetailsItemType.QUEST_MISSION_HEADER,
            ),
            source.warning?.let { PromoDetailsAlertUiModel(it.toSpannedString()) },
        ),
        button = null,
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header,
        isSubscribed = source.subscribed,
    )
}
