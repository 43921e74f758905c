package app.promo.mapper

import android.text.SpannedString
import app.loyalty3.AnniversaryDetails
import app.promo.details.ObroRixDescriptionUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ObroRixHeaderUiModel
import app.promo.details.ObroRixPreviewUiModel
import app.promo.details.ObroRixProductsCarouselUiModel
import app.promo.details.ObroRixTagUiModel
import app.text.parseHtml
import buttonmapping.ButtonMapper
import mapper.style.StyledTextMapper
import productcarousel.ProductCarouselMapper

/**
 * The anniversary programme's promo details: picture, header, tag, description, then its products block,
 * whose cards follow the screen's show-all flag.
 */
class AnniversaryPromoMapper(
    private val tagMapper: StyledTextMapper,
    private val buttonMapper: ButtonMapper,
    private val productCarouselMapper: ProductCarouselMapper,
) {
    fun map(source: AnniversaryDetails, showAll: Boolean): ObroRixFragmentUiModel = ObroRixFragmentUiModel(
        obroRixItems = listOfNotNull(
            ObroRixPreviewUiModel(source.backgroundImageUrl.orEmpty(), null, source.optimizedImage),
            source.header?.let { ObroRixHeaderUiModel(it, null, null) },
            source.tag?.takeIf { it.isVisible }?.let { ObroRixTagUiModel(tagMapper.map(it)) },
            source.description?.let {
                ObroRixDescriptionUiModel(descriptionTitle = null, descriptionText = SpannedString.valueOf(it.parseHtml()), tag = null)
            },
            source.products?.let { ObroRixProductsCarouselUiModel(productCarouselMapper.mapper.map(it, showAll, false)) },
        ),
        button = source.button?.let(buttonMapper::map),
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header.orEmpty(),
        isSubscribed = source.isSubscribed,
    )
}
