/*
 * Turns one QuestDetails into the promo details screen model. mapQuest builds a fixed-order list
 * of items, and listOfNotNull drops each one whose condition fails. The subscribed flag decides
 * most of them: an unsubscribed user gets the description and presents carousel, while a
 * subscribed one gets the completion counter, missions carousel, presents list and terms link.
 * Presents go through mapPresent, missions through the companion's mapActionExtra, and tags and
 * buttons through the injected mappers. Title strings are read from the Context once, at
 * construction.
 */
package app.promo.mapper

import loyalty.ActionExtra
import loyalty.ActionKind
import android.content.Context
import android.graphics.Color
import app.common3.Image
import app.loyalty3.EcomLoyaltyMission
import app.loyalty3.MissionStatus
import app.loyalty3.QuestDetails
import app.missions.CompletedMission
import app.missions.ActiveMission
import app.missions.MissionsCarouselViewUiModel
import app.missions.MissionsTierUiModel
import app.missions.UnActiveMission
import app.promo.details.PartnersCarousel
import app.promo.details.PresentsCarousel
import app.promo.details.PresentsList
import app.promo.details.PromoDetailsCompletionCounterUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PromoDetailsMissionsCarouselUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.SubscribedDescription
import app.promo.details.TermsLinkUiModel
import app.partners.model.PartnerModel
import buttonmapping.ButtonMapper
import app.loyalty.LoyaltyType
import quest.Present
import quest.QuestType
import syleno.PresentUiModel
import ru.av.vkusomania.R
import mapper.style.StyledTextMapper
import textutils.toColorOrNull
import textutils.toSpannedString

/**
 * The Context is only a constructor parameter, not a property: it is read for three strings during
 * construction and not kept afterwards.
 */
class QuestMapper(
    private val tagMapper: StyledTextMapper,
    private val buttonMapper: ButtonMapper,
    context: Context,
) {

    /**
     * These titles are fixed when the mapper is created, so they follow the resources in effect at
     * that moment.
     */
    private val completedTitle = context.getString(R.string.quest_tier_has_completed_title)
    private val notStartedTitle = context.getString(R.string.quest_tier_not_started_yet_title)
    private val detailsTitle = context.getString(R.string.quest_details_screen_title)

    /**
     * Items appear in promoDetailsItems in the order written here. Color.parseColor throws
     * IllegalArgumentException on a malformed colour string, so a bad colour read through
     * parseColor makes the whole call fail; fields read with toColorOrNull go through that helper
     * instead. source.description feeds both the unsubscribed full description and the subscribed
     * terms link.
     */
    fun mapQuest(source: QuestDetails): PromoDetailsFragmentUiModel {
        val isSubscribed = source.subscribed

        return PromoDetailsFragmentUiModel(
            promoDetailsItems = listOfNotNull(
                PromoDetailsPreviewUiModel(
                    backgroundImageUrl = source.backgroundImageUrl ?: "",
                    icon = null,
                    optimizedImage = source.optimizedImage,
                    heightResId = R.dimen.promo_details_quest_header_background_min_height
                ),
                PromoDetailsHeaderUiModel(
                    header = source.header,
                    textAboveHeader = null,
                    textBelowHeader = null,
                    textColor = source.textPolicyColor?.let(Color::parseColor),
                ),
                (source.tag?.takeIf { it.isVisible })?.let {
                    // Appears only if the quest has a tag and that tag is flagged visible; the tag
                    // is then converted by the injected tag mapper.
                    PromoDetailsTagUiModel(tagMapper.toStyledText(it))
                },
                SubscribedDescription(
                    shortDescription = source.shortDescription.toSpannedString(),
                    fullDescription = source.description.toSpannedString(),
                    textColor = source.textPolicyColor?.let(Color::parseColor)
                ).takeIf { !isSubscribed },
                source.completionScore
                    ?.takeIf {
                        // The counter needs a subscription and at least one non-null count. A
                        // score whose four counts are all null yields no item, even for a
                        // subscribed user.
                        isSubscribed &&
                                (it.currentPresentsCount != null
                                        || it.maxPresentsCount != null
                                        || it.currentMissionsCount != null
                                        || it.maxMissionsCount != null
                                )
                    }
                    ?.let { score ->
                        val bgColor = source.backgroundColor?.let(Color::parseColor)
                        // Text uses textLevelColor, while the background reuses the quest-wide
                        // backgroundColor, the same value passed to the screen model.
                        PromoDetailsCompletionCounterUiModel(
                            prizesCount = score.currentPresentsCount,
                            prizesMax = score.maxPresentsCount,
                            missionsCount = score.currentMissionsCount,
                            missionsMax = score.maxMissionsCount,
                            textColor = source.textLevelColor?.let(Color::parseColor),
                            backgroundColor = bgColor,
                            itemType = PromoDetailsItemType.QUEST_COMPLETION_COUNTER,
                            differentiableId = PromoDetailsItemType.QUEST_COMPLETION_COUNTER
                        )
                    },
                source.questTiers
                    ?.takeIf {
                        // The carousel appears for subscribed users when at least one tier is not
                        // COMPLETED; once it appears, every tier is mapped, completed ones
                        // included. A tier's title is shown only when there are two or more tiers.
                        // Missions are grouped by chunked(2), so five missions give pairs (1,2)
                        // and (3,4) and a lone 5 with no secondary.
                        it.any { tier -> tier.type != QuestType.COMPLETED }
                            && isSubscribed
                    }?.let { tiers ->
                        PromoDetailsMissionsCarouselUiModel(
                            MissionsCarouselViewUiModel(
                                missionTiers = ArrayList(tiers.map { tier ->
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
                                    // The when is used as a value, so it must cover every
                                    // QuestType; adding a type to that enum requires a branch
                                    // here.
                                    val state = when (tier.type) {
                                        // A future tier shows the not-started title together with
                                        // the tier's startingDate.
                                        QuestType.IS_FUTURE -> UnActiveMission(
                                            notStartedTitle,
                                            tier.startingDate,
                                            R.drawable.ic_sad_smile
                                        )

                                        // An in-progress tier carries no extra data.
                                        QuestType.IN_PROGRESS -> ActiveMission
                                        // A completed tier reports how many tasks were done and
                                        // when it was completed.
                                        QuestType.COMPLETED -> CompletedMission(
                                            iconRes = R.drawable.ic_sad_smile,
                                            missionsCompleted = tier.completedTasks,
                                            title = completedTitle,
                                            completionDate = tier.completedDate
                                        )
                                    }
                                    // Tier colours fall back to a transparent background and white
                                    // text when the tier gives none.
                                    MissionsTierUiModel(
                                        title = title,
                                        description = tier.subTitle,
                                        missions = missions,
                                        status = state,
                                        backgroundColor = tier.backgroundColor
                                            ?.let(Color::parseColor)
                                            ?: Color.TRANSPARENT,
                                        textColor = tier.textColor
                                            ?.let(Color::parseColor)
                                            ?: Color.WHITE,
                                        oddBackgroundColor = 0,
                                        evenBackgroundColor = 0,
                                        maxMissions = missions,
                                        differentiableId = missions
                                    )
                                })
                            ),
                            itemType = PromoDetailsItemType.MISSIONS_CAROUSEL,
                            differentiableId = PromoDetailsItemType.MISSIONS_CAROUSEL
                        )
                    },
                source.presents
                    .takeIf { !isSubscribed && it.isNotEmpty() }
                    ?.let {
                        // The presents carousel is for unsubscribed users and the list below is
                        // for subscribed ones. So at most one presents block is produced, and an
                        // empty presents list produces neither.
                        val textColor = source.textLevelColor?.toColorOrNull()
                        PresentsCarousel(
                            presents = ArrayList(it.mapIndexed { i, present ->
                                mapPresent(
                                    present = present,
                                    index = i,
                                    textColor = textColor
                                )
                            }),
                            itemType = PromoDetailsItemType.QUEST_PRESENTS_CAROUSEL,
                            differentiableId = PromoDetailsItemType.QUEST_PRESENTS_CAROUSEL
                        )
                    },
                source.presents
                    .takeIf { isSubscribed && it.isNotEmpty() }
                    ?.let {
                        // Unlike the carousel, the list also receives the text colour itself,
                        // besides passing it to each present.
                        val textColor = source.textLevelColor?.toColorOrNull()
                        PresentsList(
                            presents = ArrayList(it.mapIndexed { i, present ->
                                mapPresent(present, i, textColor)
                            }),
                            textColor = textColor,
                            itemType = PromoDetailsItemType.QUEST_PRESENTS_LIST,
                            differentiableId = PromoDetailsItemType.QUEST_PRESENTS_LIST
                        )
                    },
                source.partners
                    .takeIf { it.isNotEmpty() }
                    ?.let { partners ->
                        PartnersCarousel(
                            partners = ArrayList(partners.map { PartnerModel(it.image, it.header, it.link) }),
                            textColor = source.textLevelColor?.let(Color::parseColor),
                            itemType = PromoDetailsItemType.QUEST_PARTNERS,
                            differentiableId = PromoDetailsItemType.QUEST_PARTNERS
                        )
                    },
                TermsLinkUiModel(
                    termsLink = source.description.toSpannedString(),
                    textColor = source.textLevelColor?.toColorOrNull(),
                    itemType = PromoDetailsItemType.TERMS_LINK,
                    differentiableId = PromoDetailsItemType.TERMS_LINK
                ).takeIf { isSubscribed }
            ),
            button = source.button?.let(buttonMapper::map),
            loyaltyType = LoyaltyType.QUEST,
            policyInfo = source.policy?.toSpannedString(),
            policyInfoTextColor = source.textPolicyColor?.let(Color::parseColor),
            backgroundColor = source.backgroundColor?.let(Color::parseColor),
            isSubscribed = isSubscribed,
            toolbarTitle = detailsTitle,
            id = source.id,
            name = source.header,
            selectedPartsIds = emptySet()
        )
    }

    /**
     * Builds one present row; index is its position in source.presents and becomes its id.
     */
    fun mapPresent(
        present: Present,
        index: Int,
        textColor: Int?
    ): PresentUiModel {
        // Ids are positions, so they are unique within one list: the third present gets "2". The
        // same value serves as both id and differentiableId, and a missing image becomes an empty
        // URL.
        val id = index.toString()
        return PresentUiModel(
            id = id,
            image = Image(present.image ?: ""),
            description = present.description
                .toSpannedString(),
            descriptionTextColor = textColor,
            presentTag = present.tag?.let { tagMapper.toStyledText(it) },
            differentiableId = id
        )
    }

    /**
     * Kept in the companion because it needs none of the instance's mappers or strings.
     */
    companion object {
        /**
         * Maps a mission and, if given, the mission after it as its secondary. The nested call
         * passes null as the next mission, so nesting stops after one level. For the pair (m3,
         * m4), m4 becomes m3's secondary and m4 itself has no secondary.
         */
        fun mapActionExtra(
            mission: EcomLoyaltyMission,
            nextMission: EcomLoyaltyMission?
        ): ActionExtra {
            // Text colour goes through toColorOrNull, while background colour uses
            // Color.parseColor, which throws on a malformed string.
            return ActionExtra(
                id = mission.id,
                image = Image(mission.image),
                kind = when (mission.status) {
                    // This when covers every status: a mission of no known status (AVAILABLE) is
                    // UNKNOWN, a blocked one LOCKED, the others the kind with the same name.
                    MissionStatus.AVAILABLE -> ActionKind.UNKNOWN
                    MissionStatus.BLOCKED -> ActionKind.LOCKED
                    MissionStatus.COMPLETED -> ActionKind.COMPLETED
                    MissionStatus.UNCOMPLETED -> ActionKind.UNCOMPLETED
                },
                title = mission.header,
                textColor = mission.textColor?.toColorOrNull(),
                secondary = nextMission?.let { next ->
                    mapActionExtra(next, null)
                },
                backgroundColor = mission.backgroundColor?.let(Color::parseColor)
            )
        }
    }
}
