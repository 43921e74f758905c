/*
 * Maps stamp program network details to StampProgramDetails, taking id and subscription from the
 * outer record and the rest from its content. Tag, image, validity and each carousel product go
 * through the injected mappers, and the products keep their network order with one mapped entry
 * per source entry.
 */
package app.content2

import app.mapper4.ColorPairMapper
import app.mapper4.CarouselStampProductsMapper
import app.mapper4.PairMapper
import app.content.network.StampProgramNetworkData
import app.loyalty3.StampProgramDetails
import images.OptimizedImageMapper

class CarouselStampMapper(
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper,
    val carouselStampProductsMapper: CarouselStampProductsMapper,
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper
) {

    /** A stamp program's details (the details mapping's stamp program branch, moved here). */
    fun map(source: StampProgramNetworkData): StampProgramDetails {
        val content = source.content
        // An empty image string becomes a null backgroundImageUrl rather than an empty URL, and
        // any non-empty value passes through unchanged. The stamp balance is the content's actual
        // amount of stamps.
        return StampProgramDetails(
            id = source.id,
            header = content.header,
            description = content.descriptionData?.text,
            backgroundImageUrl = content.image.takeIf { it.isNotEmpty() },
            tag = content.tag?.let { tagMapper.toColorPair(it) },
            subscribed = source.subscribed,
            optimizedImage = content.optimizedImage?.let {
                optimizedImageNetworkDataToOptimizedImageMapper.toOptimizedImage(it)
            },
            descriptionShort = content.descriptionTextShort?.text,
            warning = content.warning?.text,
            stampBalance = content.actualAmountOfStamps,
            validity = content.validity?.let { validityMapper.toPair(it) },
            // Absent carouselStampProducts stays null rather than becoming an empty list.
            carouselStampProducts = content.carouselStampProducts?.map { carouselStampProductsMapper.map(it) },
        )
    }
}
