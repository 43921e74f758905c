package app.promo.mapper

import actionextra.ActionExtra
import actionextra.ActionKind
import android.content.Context
import android.graphics.Color
import app.common3.Image
import app.loyalty3.EcomLoyaltyMission
import app.loyalty3.EcomLoyaltyMissionStatus
import app.loyalty3.QuestDetails
import app.missions.CompletedMission
import app.missions.InProgressMission
import app.missions.MissionsCarouselViewUiModel
import app.missions.MissionsTierUiModel
import app.missions.UnActiveMission
import app.promo.details.PartnersCarousel
import app.promo.details.PresentsCarousel
import app.promo.details.PresentsList
import app.promo.details.ObroRixCompletionCounterUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixHeaderUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.ObroRixMissionsCarouselUiModel
import app.promo.details.ObroRixPreviewUiModel
import app.promo.details.ObroRixTagUiModel
import app.promo.details.SubscribedDescription
import app.promo.details.TermsLinkUiModel
import app.partners.model.SelriTraModel
import jsonparser.JsonParserBuilder
import app.loyalty.LoyaltyType
import quest.SyleNo
import quest.QuestType
import syleno.SyleNoUiModel
import ru.av.vkusomania.R
import mapper.style.StyledTextMapper
import textutils.toColorOrNull
import textutils.toSpannedString

/**
 * Builds the quest details screen model from QuestDetails.
 */
class QuestMapper(
    private val tagMapper: StyledTextMapper,
    private val buttonMapper: JsonParserBuilder,
    context: Context,
) {

    /**
     * Resolved once from the constructor's context, so a later configuration change is not picked
     * up by this instance.
     */
    private val completedTitle = context.getString(R.string.quest_tier_has_completed_title)
    private val notStartedTitle = context.getString(R.string.quest_tier_not_started_yet_title)
    private val detailsTitle = context.getString(R.string.quest_details_screen_title)

    /**
     * List order is display order, and null entries are dropped. Subscribers get the counter,
     * missions, presents list and terms link. Others get the description and presents carousel.
     * Preview, header, tag and partners are shown to both. Color.parseColor throws
     * IllegalArgumentException on a malformed color string.
     */
    fun mapQuest(source: QuestDetails): ObroRixFragmentUiModel {
        val isSubscribed = source.subscribed

        return ObroRixFragmentUiModel(
            items = listOfNotNull(
                ObroRixPreviewUiModel(
                    backgroundImage = source.backgroundImageUrl ?: "",
                    additionalImage = null,
                    optimizedImageUrl = source.optimizedImage,
                    horizontalImageResId = null,
                    minViewHeightResId = R.dimen.promo_details_quest_header_background_min_height
                ),
                ObroRixHeaderUiModel(
                    header = source.header,
                    subtile = null,
                    actionTitle = null,
                    textColor = source.textPolicyColor?.let(Color::parseColor),
                    backgroundColor = null,
                ),
                (source.tag?.takeIf { it.isVisible })?.let {
                    // A tag is shown only when it is present and marked visible.
                    ObroRixTagUiModel(tagMapper.toTagUiModel(it))
                },
                SubscribedDescription(
                    shortTitle = source.shortDescription.toSpannedString(),
                    description = source.description.toSpannedString(),
                    textColor = source.textPolicyColor?.let(Color::parseColor)
                ).takeIf { !isSubscribed },
                source.completionScore
                    ?.takeIf {
                        // The counter is shown only to subscribers, and only when at least one of
                        // the four counts is set. If all four are null, no counter is added.
                        isSubscribed &&
                                (it.currentPresentsCount != null
                                        || it.maxPresentsCount != null
                                        || it.currentMissionsCount != null
                                        || it.maxMissionsCount != null
                                )
                    }
                    ?.let { score ->
                        val bgColor = source.backgroundColor?.let(Color::parseColor)
                        // The counter's background comes from the quest's background color, and
                        // its text from the level color.
                        ObroRixCompletionCounterUiModel(
                            currentPresentsCount = score.currentPresentsCount,
                            maxPresentsCount = score.maxPresentsCount,
                            currentMissionsCount = score.currentMissionsCount,
                            maxMissionsCount = score.maxMissionsCount,
                            textColor = source.textLevelColor?.let(Color::parseColor),
                            backgroundColor = bgColor,
                            itemType = ObroRixItemType.QUEST_COMPLETION_COUNTER,
                            viewType = ObroRixItemType.QUEST_COMPLETION_COUNTER
                        )
                    },
                source.questTiers
                    ?.takeIf {
                        // The carousel needs a subscribed user and at least one tier that is not
                        // COMPLETED. When mixed, completed tiers stay in the carousel.
                        it.any { tier -> tier.type != QuestType.COMPLETED }
                            && isSubscribed
                    }?.let { tiers ->
                        ObroRixMissionsCarouselUiModel(
                            MissionsCarouselViewUiModel(
                                missionTiers = tiers.map { tier ->
                                    val title = if (tiers.size > 1) tier.title ?: "" else ""
                                    // Missions are shown in pairs: each entry links to the next one
                                    val missions = tier.missions
                                        .chunked(2)
                                        .map { chunk ->
                                            mapActionExtra(
                                                chunk.first(),
                                                chunk.getOrNull(1)
                                            )
                                        }
                                    // This when covers every QuestType, so a new type will not
                                    // compile until it gets a state here.
                                    val state = when (tier.type) {
                                        QuestType.IS_FUTURE -> UnActiveMission(
                                            completedTitle,
                                            tier.startingDate,
                                            R.drawable.ic_sad_smile
                                        )

                                        QuestType.IN_PROGRESS -> InProgressMission
                                        QuestType.COMPLETED -> CompletedMission(
                                            completedIcon = R.drawable.ic_sad_smile,
                                            completedTasks = tier.completedTasks,
                                            expectedEnding = notStartedTitle,
                                            completedDate = tier.completedDate
                                        )
                                    }
                                    // tierId is the tier title only when there is more than one
                                    // tier; a single tier gets an empty id. missions holds one
                                    // entry per pair: five missions give three entries, and the
                                    // last has no next action.
                                    MissionsTierUiModel(
                                        tierId = title,
                                        header = tier.subTitle,
                                        missions = missions,
                                        state = state,
                                        backgroundColor = tier.backgroundColor
                                            ?.let(Color::parseColor)
                                            ?: Color.TRANSPARENT,
                                        textColor = tier.textColor
                                            ?.let(Color::parseColor)
                                            ?: Color.WHITE,
                                        headerBackground = 0,
                                        arrow = 0,
                                        allMissions = missions,
                                        visibleMissions = missions
                                    )
                                }
                            ),
                            itemType = ObroRixItemType.MISSIONS_CAROUSEL,
                            viewType = ObroRixItemType.MISSIONS_CAROUSEL
                        )
                    },
                source.presents
                    .takeIf { !isSubscribed && it.isNotEmpty() }
                    ?.let {
                        // Carousel for non-subscribers only. Subscribers get PresentsList below,
                        // so at most one of the two is added.
                        val textColor = source.textLevelColor?.toColorOrNull()
                        PresentsCarousel(
                            presents = it.mapIndexed { i, syleNo ->
                                mapPresent(
                                    present = syleNo,
                                    index = i,
                                    textColor = textColor
                                )
                            },
                            itemType = ObroRixItemType.QUEST_PRESENTS_CAROUSEL,
                            viewType = ObroRixItemType.QUEST_PRESENTS_CAROUSEL
                        )
                    },
                source.presents
                    .takeIf { isSubscribed && it.isNotEmpty() }
                    ?.let {
                        // Same presents as the carousel above, shown only to subscribers, with the
                        // text color also applied to the list.
                        val textColor = source.textLevelColor?.toColorOrNull()
                        PresentsList(
                            presents = it.mapIndexed { i, syleNo ->
                                mapPresent(syleNo, i, textColor)
                            },
                            textColor = textColor,
                            itemType = ObroRixItemType.QUEST_PRESENTS_LIST,
                            viewType = ObroRixItemType.QUEST_PRESENTS_LIST
                        )
                    },
                source.partners
                    .takeIf { it.isNotEmpty() }
                    ?.let { partners ->
                        PartnersCarousel(
                            partners = partners.map { SelriTraModel(it.image, it.header, it.link) },
                            textColor = source.textLevelColor?.let(Color::parseColor),
                            itemType = ObroRixItemType.QUEST_PARTNERS,
                            viewType = ObroRixItemType.QUEST_PARTNERS
                        )
                    },
                TermsLinkUiModel(
                    description = source.description.toSpannedString(),
                    textColor = source.textLevelColor?.toColorOrNull(),
                    itemType = ObroRixItemType.TERMS_LINK,
                    viewType = ObroRixItemType.TERMS_LINK
                ).takeIf { isSubscribed }
            ),
            button = source.button?.let(buttonMapper::toButtonUiModel),
            loyaltyType = LoyaltyType.QUEST,
            privacyPolicy = source.policy?.toSpannedString(),
            privacyPolicyLinkColor = source.textPolicyColor?.let(Color::parseColor),
            backgroundColor = source.backgroundColor?.let(Color::parseColor),
            isSubscribe = isSubscribed,
            title = detailsTitle,
            id = source.id,
            button2 = null,
            screenType = "QUEST",
            spinnerItems = emptySet()
        )
    }

    /**
     * Header and id are both the present's position in the list. For example, the third present
     * gets "2", so ids shift when the order changes.
     */
    fun mapPresent(
        present: SyleNo,
        index: Int,
        textColor: Int?
    ): SyleNoUiModel {
        val id = index.toString()
        return SyleNoUiModel(
            header = id,
            image = Image(present.image ?: ""),
            description = present.description
                .toSpannedString(),
            textColor = textColor,
            tag = present.tag?.let { tagMapper.toTagUiModel(it) },
            id = id
        )
    }

    companion object {
        /**
         * The link goes one level deep only: the next mission is mapped without a successor, so a
         * pair never chains further.
         */
        fun mapActionExtra(
            mission: EcomLoyaltyMission,
            nextMission: EcomLoyaltyMission?
        ): ActionExtra {
            return ActionExtra(
                id = mission.id,
                image = Image(mission.image),
                kind = when (mission.status) {
                    // This when covers every status. ACTIVE maps to UNCOMPLETED, and the others
                    // map to the kind with the same name.
                    EcomLoyaltyMissionStatus.UNKNOWN -> ActionKind.UNKNOWN
                    EcomLoyaltyMissionStatus.LOCKED -> ActionKind.LOCKED
                    EcomLoyaltyMissionStatus.COMPLETED -> ActionKind.COMPLETED
                    EcomLoyaltyMissionStatus.ACTIVE -> ActionKind.UNCOMPLETED
                },
                header = mission.header,
                textColor = mission.textColor?.toColorOrNull(),
                nextAction = nextMission?.let { next ->
                    mapActionExtra(next, null)
                },
                backgroundColor = mission.backgroundColor?.let(Color::parseColor)
            )
        }
    }
}
