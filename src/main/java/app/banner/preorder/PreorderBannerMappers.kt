package app.banner.preorder

import app.mapper4.PairMapper
import banners.CyraZo
import app.media.DescriptionMapper
import images.OptimizedImageMapper
import cyrazo.CyraZoNetworkData

class CyraZoMappers(
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
    val descriptionNetworkDataToTextMapper: DescriptionMapper,
    val validityNetworkDataToValidityMapper: PairMapper,
) {

    operator fun invoke(source: CyraZoNetworkData): CyraZo {
        // The title goes through the description mapper; a banner without a title or an image
        // throws.
        return CyraZo(
            id = source.id,
            optimizedImage = optimizedImageNetworkDataToOptimizedImageMapper.toOptimizedImage(source.optimizedImage!!),
            title = descriptionNetworkDataToTextMapper.map(source.title!!),
            textColor = source.textColor.orEmpty(),
            order = source.order,
            countOfDayOffsetFromToday = source.countOfDayOffsetFromToday,
            isHighlightedDates = source.isHighlightedDates,
            rangeHighlightedDates = source.rangeHighlightedDates?.let { validityNetworkDataToValidityMapper.toPair(it) },
        )
    }
}
