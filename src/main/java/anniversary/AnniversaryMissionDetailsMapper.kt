/*
 * Turns an anniversary mission's details into the promo details screen's model, and passes only
 * the mission's tag through the styled-text mapper. The item list holds the mission's header card
 * and a tag item only when the tag exists and is visible. listOfNotNull drops the tag entry
 * otherwise.
 */
package anniversary

import android.graphics.Color
import app.loyalty3.AvAnniversaryMissionDetails
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsMissionUiModel
import app.promo.details.PromoDetailsTagUiModel
import mapper.style.StyledTextMapper
import textutils.toSpannedString

/**
 * An anniversary mission's promo details: the mission's card (title, picture, description on its colour)
 * and its tag; a mission has no button.
 */
class AnniversaryMissionDetailsMapper(private val tagMapper: StyledTextMapper) {
    /**
     * A missing header becomes an empty string, both on the card and as the model's name. A
     * background colour string goes through Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse. The item type also serves as the row's
     * diff id.
     */
    fun map(source: AvAnniversaryMissionDetails): PromoDetailsFragmentUiModel = PromoDetailsFragmentUiModel(
        promoDetailsItems = listOfNotNull(
            PromoDetailsMissionUiModel(
                header = source.header.orEmpty(),
                textAboveHeader = null,
                description = source.description?.toSpannedString(),
                image = source.backgroundImageUrl.orEmpty(),
                backgroundColor = source.backgroundColor?.let(Color::parseColor),
                textColor = null,
                showGradient = false,
                gradientStartColor = null,
                gradientEndColor = null,
                itemType = PromoDetailsItemType.QUEST_MISSION_HEADER,
                differentiableId = PromoDetailsItemType.QUEST_MISSION_HEADER,
            ),
            source.tag?.takeIf { it.isVisible }?.let { PromoDetailsTagUiModel(tagMapper.map(it)) },
        ),
        button = null,
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header.orEmpty(),
        isSubscribed = source.subscribed,
    )
}
