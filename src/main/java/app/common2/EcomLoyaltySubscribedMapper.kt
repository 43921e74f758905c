package app.common2

import android.content.Context
import app.loyalty3.EcomLoyaltySubscribedDetails
import app.loyalty5.MissionsListingUiModel
import app.promo.details.ObroRixAlertUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixHeaderUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.ObroRixPreviewUiModel
import app.promo.details.ObroRixTagUiModel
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
    fun map(source: EcomLoyaltySubscribedDetails): ObroRixFragmentUiModel = ObroRixFragmentUiModel(
        obroRixItems = listOfNotNull(
            ObroRixPreviewUiModel(source.backgroundImageUrl, null, source.optimizedImage),
            ObroRixHeaderUiModel(source.header, null, source.textBelowHeader),
            source.tag?.takeIf { it.isVisible }?.let { ObroRixTagUiModel(tagMapper.map(it)) },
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
                ObroRixItemType.ECOMMERCE_ELEMENT_LIST,
                ObroRixItemType.ECOMMERCE_ELEMENT_LIST,
            ),
            source.warning?.let { ObroRixAlertUiModel(it.toSpannedString()) },
        ),
        button = source.button?.let(buttonMapper::map),
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header,
        isSubscribed = source.subscribed,
    )
}
