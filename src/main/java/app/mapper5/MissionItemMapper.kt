package app.mapper5

import anniversary.MissionStatus
import app.anniversary.background.AssetType
import app.loyalty3.AvAnniversaryMissionDetails
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper
import app.content.network.AvAnniversaryMissionDetails as AnniversaryMissionNetworkData

public class MissionItemMapper(
  private val tagMapper: ColorPairMapper,
  private val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
) {
  public fun map(source: AnniversaryMissionNetworkData): AvAnniversaryMissionDetails {
    val content = source.content
    // A null description, tag, background or
    // optimized image gives a null field. The image URL and the color both come from the one
    // background.
    return AvAnniversaryMissionDetails(
      id = source.id,
      header = content.header,
      description = content.descriptionData?.text,
      backgroundImageUrl = content.background?.getValueForType(AssetType.IMAGE),
      tag = content.tag?.let(tagMapper::toColorPair),
      subscribed = source.subscribed,
      status = content.status,
      backgroundColor = content.background?.getValueForType(AssetType.COLOR),
      optimizedImage = content.optimizedImage?.let(optimizedImageNetworkDataToOptimizedImageMapper::toOptimizedImage),
    )
  }
}
