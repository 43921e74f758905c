/*
 * Converts one network quest-details payload into the QuestDetails model in a single pass, nesting
 * levels into tiers and each level's tasks into missions. Tag colors, buttons and optimized images
 * go through the injected mappers, and level dates become strings through the injected DateFormat.
 * Absent text fields become empty strings, while absent optional objects such as tag, policy,
 * score or optimized image stay null. Present colors use Color.parseColor, which throws
 * IllegalArgumentException on a string it cannot parse, so one bad color fails the whole mapping.
 */
package app.content2

import android.graphics.Color
import app.content.network.QuestDetailsNetworkData
import app.loyalty3.EcomLoyaltyMission
import app.loyalty3.MissionStatus
import app.loyalty3.QuestDetails
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import quest.QuestCompletionScore
import quest.QuestPartner
import quest.Present
import quest.QuestTier
import quest.QuestType
import quest2.RawStatus
import quest2.MissionStatus as NetworkMissionStatus
import images.OptimizedImageMapper
import java.text.DateFormat

/**
 * Holds no state beyond its four collaborators, so each map call depends only on its input and on
 * how those mappers and the DateFormat behave.
 */
class DetailMapper(
    private val tagMapper: ColorPairMapper,
    private val buttonMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper,
    private val dateFormat: DateFormat
) {

    /**
     * Only id and subscribed come from the top level of the payload; every other field is read
     * from its content. Presents and partners keep their order, and an empty list yields an empty
     * list. Every mission is built with linkedMission set to null.
     */
    fun map(source: QuestDetailsNetworkData): QuestDetails {
        val content = source.content
        // subscribeButton falls back to showResultButton when the subscribe button is absent.
        // textLevelColor comes from the first level only, and is null when levels is null or
        // empty. questTiers is null when levels is null, while a level without tasks gets an
        // empty missions list.
        return QuestDetails(
            id = source.id,
            header = content.header,
            description = content.descriptionData?.text.orEmpty(),
            tag = content.tag?.let { tagMapper.toColorPair(it) },
            backgroundImageUrl = content.image,
            button = (content.subscribeButton ?: content.showResultButton)?.let { buttonMapper.toButton(it) },
            subscribed = source.subscribed,
            optimizedImage = content.optimizedImage?.let { optimizedImageMapper.toOptimizedImage(it) },
            backgroundColor = content.backgroundColor,
            textPolicyColor = content.textColor,
            textLevelColor = content.levels?.firstOrNull()?.textColor,
            presents = content.presents.map { present ->
                Present(
                    image = present.image,
                    description = present.description?.text.orEmpty(),
                    tag = present.tag?.let { tagMapper.toColorPair(it) },
                    backgroundColor = present.backgroundColor?.let { Color.parseColor(it) },
                    progressColor = present.progressColor?.let { Color.parseColor(it) }
                )
            },
            partners = content.partners.map { partner ->
                QuestPartner(
                    header = partner.header.orEmpty(),
                    image = partner.image.orEmpty(),
                    link = partner.link?.linkValue
                )
            },
            shortDescription = content.shortDescriptionText?.text.orEmpty(),
            policy = content.policy?.text,
            completionScore = content.score?.let { score ->
                QuestCompletionScore(
                    currentPresentsCount = score.presentScore?.currentAmountOfStep,
                    maxPresentsCount = score.presentScore?.maxAmountOfStep,
                    currentMissionsCount = score.taskScore?.currentAmountOfStep,
                    maxMissionsCount = score.taskScore?.maxAmountOfStep
                )
            },
            questTiers = content.levels?.map { level ->
                QuestTier(
                    title = level.header.orEmpty(),
                    subTitle = level.textBelowHeader.orEmpty(),
                    backgroundColor = level.backgroundColor,
                    textColor = level.textColor,
                    missions = level.tasks?.map { task ->
                        EcomLoyaltyMission(
                            id = task.id,
                            header = task.header.orEmpty(),
                            textColor = task.textColor,
                            image = task.image.orEmpty(),
                            status = when (task.status) {
                                // The three named network statuses map to domain statuses of the
                                // same name; every other value falls to AVAILABLE.
                                NetworkMissionStatus.UNCOMPLETED -> MissionStatus.UNCOMPLETED
                                NetworkMissionStatus.COMPLETED -> MissionStatus.COMPLETED
                                NetworkMissionStatus.BLOCKED -> MissionStatus.BLOCKED
                                else -> MissionStatus.AVAILABLE
                            },
                            linkedMission = null,
                            backgroundColor = task.backgroundColor
                        )
                    }.orEmpty(),
                    type = when (level.type) {
                        // UNACTIVATED levels become future tiers and COMPLETED levels completed
                        // tiers; every other type counts as in progress. Completed and starting
                        // dates are formatted only when present, otherwise passed on as null.
                        RawStatus.UNACTIVATED -> QuestType.IS_FUTURE
                        RawStatus.COMPLETED -> QuestType.COMPLETED
                        else -> QuestType.IN_PROGRESS
                    },
                    completedTasks = level.completedLevelTasks,
                    completedDate = level.completedDate?.let { dateFormat.format(it) },
                    startingDate = level.startingDate?.let { dateFormat.format(it) }
                )
            }
        )
    }
}
