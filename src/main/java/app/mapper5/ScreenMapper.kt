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
    fun mapScreen(dto: AvAnniversaryDetailsNetworkData): LoyaltyOffer  = when (dto.avAnniversaryContent.status.ordinal) {
        // The branches depend on the declaration order of the status constants, not on their
        // names. Reordering the constants remaps screens, and any ordinal above 3 throws. Ordinal
        // 0 builds UnsubscribedCard, the only model whose subscribe button is mandatory. A null
        // button aborts mapping with AvMappingException code 2.
        0 -> {
            // A missing header, description, policy text or policy colour becomes an empty string.
            // warningText and tag stay null.
            val mission = dto.avAnniversaryContent
            UnsubscribedCard(
                id = dto.id,
                title = mission.title,
                headerTitle = mission.header?.text.orEmpty(),
                backgroundImage = mission.backgroundImage.getValueForType(AssetType.IMAGE).orEmpty(),
                tag = mission.tag?.let(tagMapper::toColorPair),
                isSubscribed = dto.isSubscribed,
                subscribeButton = mission.subscribeButton?.let(buttonMapper::toButton) ?: throw AvMappingException(2, "Subscribe button is null"),
                textColor = mission.textColor,
                cardStatus = statusMapper.map(mission.status),
                subtitle = mission.description?.text.orEmpty(),
                warningText = mission.warning?.text,
                availableSubscribe = mission.availableSubscribe ?: false,
                backgroundColor = mission.backgroundColor,
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                policyText = mission.policyText?.text.orEmpty(),
                policyBackground = mission.policyBackground?.getValueForType(AssetType.COLOR).orEmpty(),
                levels = mission.levels?.map(levelMapper::mapLevel).orEmpty()
            )
        }
        // Ordinal 3 builds CompletedDetails. headerSecond fills both title and totalSubtitle. Here
        // missions stays null when absent, whereas the subscribed branch turns a missing list into
        // an empty one. subtitle is passed raw, not taken from the description.
        3 -> {
            val mission = dto.avAnniversaryContent
            CompletedDetails(
                id = dto.id,
                title = mission.headerSecond.orEmpty(),
                headerTitle = mission.header?.text.orEmpty(),
                backgroundImage = mission.backgroundImage.getValueForType(AssetType.IMAGE).orEmpty(),
                tag = mission.tag?.let(tagMapper::toColorPair),
                isSubscribed = dto.isSubscribed,
                textColor = mission.textColor,
                cardStatus = statusMapper.map(mission.status),
                warningText = mission.warning?.text,
                subtitle = mission.subtitle,
                purchaseProgress = mission.purchaseProgress?.let(progressMapper::map),
                missionProgress = mission.missionProgress?.let(progressMapper::map),
                totalSubtitle = mission.headerSecond.orEmpty(),
                missions = mission.missions?.map(missionMapper::map),
                background = mission.backgroundColor,
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                gifts = mission.gifts?.map(giftMapper::mapGift).orEmpty()
            )
        }
        // Ordinals 1 and 2 share SubscribedDetails and differ only through cardStatus, which
        // statusMapper derives from the status. subtitle takes the description text, while
        // subtitle2 takes the raw subtitle field. A missing level button stays null rather than
        // throwing, unlike the subscribe button above.
        1, 2 -> {
            val mission = dto.avAnniversaryContent
            SubscribedDetails(
                id = dto.id,
                title = mission.title,
                headerTitle = mission.header?.text.orEmpty(),
                backgroundImage = mission.backgroundImage.getValueForType(AssetType.IMAGE).orEmpty(),
                isSubscribed = dto.isSubscribed,
                textColor = mission.textColor,
                cardStatus = statusMapper.map(mission.status),
                warningText = mission.warning?.text,
                subtitle = mission.description?.text.orEmpty(),
                purchaseProgress = mission.purchaseProgress?.let(progressMapper::map),
                missionProgress = mission.missionProgress?.let(progressMapper::map),
                descriptionGift = mission.descriptionGift.orEmpty(),
                descriptionLevel = mission.descriptionLevel?.text.orEmpty(),
                iconGift = mission.iconGift.orEmpty(),
                header = mission.headerLevel?.text.orEmpty(),
                levelButton = mission.levelButton?.let(buttonMapper::toButton),
                missions = mission.missions?.map(missionMapper::map).orEmpty(),
                subtitle2 = dto.avAnniversaryContent.subtitle,
                availableSubscribe = mission.availableSubscribe ?: false,
                background = mission.backgroundColor,
                optimizedImage = mission.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                levels = mission.levels?.map(levelMapper::mapLevel).orEmpty()
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
