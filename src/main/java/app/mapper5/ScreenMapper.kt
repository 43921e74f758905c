package app.mapper5

import app.anniversary.background.AssetType
import app.content.network.AvAnniversaryDetailsNetworkData
import app.loyalty3.CompletedDetails
import app.loyalty3.LoyaltyOffer
import app.loyalty3.SubscribedDetails
import app.loyalty3.UnsubscribedCard
import images.OptimizedImageMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import ru.av.data.exception.AvMappingException

/**
 * Главный маппер экрана
 */
class ScreenMapper(
    private val tagMapper: ColorPairMapper,
    private val buttonMapper: ButtonMapper,
    private val statusMapper: StatusMapper,
    private val levelMapper: LevelMapper,
    private val progressMapper: ProgressMapper,
    private val missionMapper: MissionItemMapper,
    private val giftMapper: GiftMapper,
    private val optimizedImageMapper: OptimizedImageMapper,
) {

    /**
     * Преобразует сетевые данные экрана в доменную модель
     *
     * @param dto Сетевые данные экрана
     * @return [LoyaltyOffer] Доменная модель экрана
     */
    // Тип модели выбирается по порядковому номеру статуса контента
    fun mapScreen(dto: AvAnniversaryDetailsNetworkData): LoyaltyOffer  = when (dto.avAnniversaryContent.getStatus().ordinal) {
        // The branches depend on the declaration order of the status constants, not on their
        // names. Reordering the constants remaps screens, and any ordinal above 3 throws. Ordinal
        // 0 builds UnsubscribedCard, the only model whose subscribe button is mandatory. A null
        // button aborts mapping with AvMappingException.
        0 -> {
            // A missing description, policy text or policy colour becomes an empty string.
            // warning and tag stay null.
            val mission = dto.avAnniversaryContent
            UnsubscribedCard(
                id = dto.id,
                header = mission.header,
                description = mission.descriptionData?.text.orEmpty(),
                backgroundImageUrl = mission.getBackgroundImage().getValueForType(AssetType.IMAGE).orEmpty(),
                tag = mission.tag?.let(tagMapper::toColorPair),
                subscribed = dto.subscribed,
                button = mission.getSubscribeButton()?.let(buttonMapper::toButton) ?: throw AvMappingException("Subscribe button is null"),
                textColor = mission.getTextColor(),
                status = statusMapper.map(mission.getStatus()),
                shortDescriptionText = mission.getShortDescriptionText()?.text.orEmpty(),
                warning = mission.getWarning()?.text,
                availableSubscribe = mission.getAvailableSubscribe() ?: false,
                backgroundColor = mission.getBackgroundColor(),
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                policyText = mission.getPolicyText()?.text.orEmpty(),
                policyBackgroundColor = mission.getPolicyBackground()?.getValueForType(AssetType.COLOR).orEmpty(),
                levels = mission.getLevels()?.map(levelMapper::mapLevel).orEmpty()
            )
        }
        // Ordinal 3 builds CompletedDetails. Here missions stays null when absent, whereas the
        // subscribed branch turns a missing list into an empty one.
        3 -> {
            val mission = dto.avAnniversaryContent
            CompletedDetails(
                id = dto.id,
                header = mission.header,
                description = mission.descriptionData?.text.orEmpty(),
                backgroundImageUrl = mission.getBackgroundImage().getValueForType(AssetType.IMAGE).orEmpty(),
                tag = mission.tag?.let(tagMapper::toColorPair),
                subscribed = dto.subscribed,
                textColor = mission.getTextColor(),
                status = statusMapper.map(mission.getStatus()),
                warning = mission.getWarning()?.text,
                backgroundColor = mission.getBackgroundColor(),
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                levelIconUrl = mission.image,
                headerSecond = mission.getHeaderSecond().orEmpty(),
                purchaseProgress = mission.getPurchaseProgress()?.let(progressMapper::map),
                missionProgress = mission.getMissionProgress()?.let(progressMapper::map),
                missions = mission.getMissions()?.map(missionMapper::map),
                gifts = mission.getGifts()?.map(giftMapper::mapGift).orEmpty()
            )
        }
        // Ordinals 1 and 2 share SubscribedDetails and differ only through its status, which
        // statusMapper derives from the network status. A missing level button stays null rather
        // than throwing, unlike the subscribe button above.
        1, 2 -> {
            val mission = dto.avAnniversaryContent
            SubscribedDetails(
                id = dto.id,
                header = mission.header,
                description = mission.descriptionData?.text.orEmpty(),
                backgroundImageUrl = mission.getBackgroundImage().getValueForType(AssetType.IMAGE).orEmpty(),
                subscribed = dto.subscribed,
                textColor = mission.getTextColor(),
                status = statusMapper.map(mission.getStatus()),
                shortDescriptionText = mission.getShortDescriptionText()?.text.orEmpty(),
                warning = mission.getWarning()?.text,
                backgroundColor = mission.getBackgroundColor(),
                availableSubscribe = mission.getAvailableSubscribe() ?: false,
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                levelIconUrl = mission.image,
                headerLevel = mission.getHeaderLevel().orEmpty(),
                purchaseProgress = mission.getPurchaseProgress()?.let(progressMapper::map),
                missionProgress = mission.getMissionProgress()?.let(progressMapper::map),
                descriptionLevel = mission.getDescriptionLevel()?.text.orEmpty(),
                iconGiftUrl = mission.getIconGift().orEmpty(),
                descriptionGift = mission.getDescriptionGift()?.text.orEmpty(),
                levelButton = mission.getLevelButton()?.let(buttonMapper::toButton),
                missions = mission.getMissions()?.map(missionMapper::map).orEmpty(),
                levels = mission.getLevels()?.map(levelMapper::mapLevel).orEmpty()
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
