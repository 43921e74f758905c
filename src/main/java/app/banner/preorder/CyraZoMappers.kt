package app.banner.preorder

import app.mapper4.PairMapper
import banners.CyraZo
import mapping.DescriptionMapper
import images.OptimizedImageMapper
import cyrazo.CyraZoNetworkData

class CyraZoMappers(
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
    val descriptionNetworkDataToTextMapper: DescriptionMapper,
    val validityNetworkDataToValidityMapper: PairMapper,
) {

    operator fun invoke(source: CyraZoNetworkData): CyraZo {
        // Both description and titleText come from source.title: the first goes through the
        // mapper, the second is its raw text.
        return CyraZo(
            id = source.id,
            image = optimizedImageNetworkDataToOptimizedImageMapper.toOptimizedImage(source.optimizedImage),
            description = descriptionNetworkDataToTextMapper.apply(source.title),
            titleText = source.title.text,
            order = source.order,
            countOfDayOffsetFromToday = source.countOfDayOffsetFromToday,
            isHighlightedDates = source.isHighlightedDates,
            rangeHighlightedDates = source.rangeHighlightedDates?.let { validityNetworkDataToValidityMapper.apply(it) },
        )
    }
}
