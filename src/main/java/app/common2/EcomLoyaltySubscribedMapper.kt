/*
 * Builds the promo details screen for a member of the online-shopping loyalty programme. The
 * screen is a fixed-order list of items, plus the button mapped by ButtonMapper, plus the
 * programme's type, id, header and subscription flag. Items that depend on optional data are left
 * out of the list, not shown empty.
 */
package app.common2

import android.content.Context
import app.loyalty3.EcomLoyaltySubscribedDetails
import app.loyalty5.MissionsListingUiModel
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.SubscribedDescription
import app.promo.details.SubscribedMissions
import app.promo.mapper.QuestMapper
import buttonmapping.ButtonMapper
import mapper.style.StyledTextMapper
import ru.av.vkusomania.R
import textutils.toSpannedString

/**
 * The online-shopping loyalty programme's details for a member: the picture, title, tag, the description
 * (short, expandable), the level with its orders, tasks and missions (two to a row, as the quest's), the
 * warning and the button.
 */
class EcomLoyaltySubscribedMapper(
    private val context: Context,
    private val tagMapper: StyledTextMapper,
    private val buttonMapper: ButtonMapper,
) {
    /**
     * The tag is kept only when it is present and visible, and the warning only when it is
     * present; listOfNotNull drops the rest. missions.chunked(2) pairs the missions for
     * two-per-row display. For example, five missions give chunks (1,2), (3,4) and (5), and
     * getOrNull makes the last chunk's second slot null. The till-next-level line formats the
     * string resource with missionsToNextLevel. A null taskDescription becomes empty text.
     * selectedPartsIds always starts empty.
     */
    fun map(source: EcomLoyaltySubscribedDetails): PromoDetailsFragmentUiModel = PromoDetailsFragmentUiModel(
        promoDetailsItems = listOfNotNull(
            PromoDetailsPreviewUiModel(source.backgroundImageUrl, null, source.optimizedImage),
            PromoDetailsHeaderUiModel(source.header, null, source.textBelowHeader),
            source.tag?.takeIf { it.isVisible }?.let { PromoDetailsTagUiModel(tagMapper.map(it)) },
            SubscribedDescription(source.shortDescription.toSpannedString(), source.description.toSpannedString()),
            SubscribedMissions(
                MissionsListingUiModel(
                    levelTag = source.level,
                    nextLevel = source.nextLevelLabel,
                    tillNextLevel = context.getString(R.string.ecom_missions_till_next_level_scheme, source.missionsToNextLevel),
                    ordersCompleted = source.currentProgress,
                    ordersMax = source.maxProgress,
                    tasksCompleted = source.completedMissions,
                    tasksMax = source.maxMissionsToNextLevel,
                    taskDescription = source.taskDescription.orEmpty().toSpannedString(),
                    missions = source.missions.chunked(2).map { QuestMapper.mapActionExtra(it.first(), it.getOrNull(1)) },
                ),
                PromoDetailsItemType.ECOMMERCE_ELEMENT_LIST,
                PromoDetailsItemType.ECOMMERCE_ELEMENT_LIST,
            ),
            source.warning?.let { PromoDetailsAlertUiModel(it.toSpannedString()) },
        ),
        button = source.button?.let(buttonMapper::map),
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header,
        isSubscribed = source.subscribed,
    )
}
