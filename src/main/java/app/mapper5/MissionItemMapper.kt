package app.mapper5

import anniversary.MissionStatus
import app.anniversary.background.AssetType
import app.anniversary3.Status2
import app.loyalty3.AnniversaryMissionDetails
import app.mapper4.ColorPairMapper
import app.loyalty.LoyaltyType
import images.OptimizedImageMapper
import missions.AnniversaryMissionNetworkData

public class MissionItemMapper(
  private val tagMapper: ColorPairMapper,
  private val missionStatusMapper: MissionStatusMapper,
  private val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
) {
  public fun map(source: AnniversaryMissionNetworkData): AnniversaryMissionDetails {
    val content = source.content
    // type is always OFFERS, whatever the source holds. A null description, tag, background or
    // optimized image gives a null field. The image URL and the color both come from the one
    // background.
    return AnniversaryMissionDetails(
      id = source.id,
      header = content.header,
      description = content.descriptionData?.text,
      backgroundImageUrl = content.background?.getValueForType(AssetType.IMAGE),
      tag = content.tag?.let(tagMapper::toColorPair),
      type = LoyaltyType.OFFERS,
      subscribed = source.isSubscribed,
      status = when (content.status) {
        // There is no else branch, so a new Status2 value stops this compiling until it is mapped.
        Status2.NOT_COMPLETED -> MissionStatus.NOT_COMPLETED
        Status2.COMPLETED -> MissionStatus.COMPLETED
      },
      backgroundColor = content.background?.getValueForType(AssetType.COLOR),
      optimizedImage = content.optimizedImage?.let(optimizedImageNetworkDataToOptimizedImageMapper::toOptimizedImage),
    )
  }
}
