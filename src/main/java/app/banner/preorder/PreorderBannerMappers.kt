/*
 * Builds a PreorderBanner from preorder banner network data, passing the image, title and date
 * range to three injected mappers and copying the other fields unchanged.
 */
package app.banner.preorder

import app.mapper4.PairMapper
import banners.PreorderBanner
import app.media.DescriptionMapper
import images.OptimizedImageMapper
import cyrazo.PreorderBannerNetworkData

class PreorderBannerMappers(
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
    val descriptionNetworkDataToTextMapper: DescriptionMapper,
    val validityNetworkDataToValidityMapper: PairMapper,
) {

    /**
     * A missing text color becomes an empty string, and a null highlighted-date range stays null
     * without reaching the validity mapper.
     */
    operator fun invoke(source: PreorderBannerNetworkData): PreorderBanner {
        // The title goes through the description mapper; a banner without a title or an image
        // throws.
        return PreorderBanner(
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
