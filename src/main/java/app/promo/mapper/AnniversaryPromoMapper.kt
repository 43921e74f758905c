/*
 * Builds the details screen's model from an AnniversaryDetails in one pass, with no state kept
 * between calls. Each block the source lacks is dropped by listOfNotNull, and the button, loyalty
 * type, id, name and subscription flag come straight from the source. The three injected mappers
 * do the nested work. A change of showAll needs a fresh call to map.
 */
package app.promo.mapper

import android.text.SpannedString
import app.loyalty3.AnniversaryDetails
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.details.PromoDetailsTagUiModel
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
    /**
     * The preview block is always present: a null image URL becomes an empty string. A tag with
     * isVisible false is dropped like a null one. With no header, the name falls back to an empty
     * string.
     */
    fun map(source: AnniversaryDetails, showAll: Boolean): PromoDetailsFragmentUiModel = PromoDetailsFragmentUiModel(
        promoDetailsItems = listOfNotNull(
            PromoDetailsPreviewUiModel(source.backgroundImageUrl.orEmpty(), null, source.optimizedImage),
            source.header?.let { PromoDetailsHeaderUiModel(it, null, null) },
            source.tag?.takeIf { it.isVisible }?.let { PromoDetailsTagUiModel(tagMapper.map(it)) },
            source.description?.let {
                // The description is parsed as HTML before it is wrapped as styled text; this
                // block gets no title and no tag.
                PromoDetailsDescriptionUiModel(descriptionTitle = null, descriptionText = SpannedString.valueOf(it.parseHtml()), tag = null)
            },
            source.products?.let { PromoDetailsProductsCarouselUiModel(productCarouselMapper.mapper.map(it, showAll, false)) },
        ),
        button = source.button?.let(buttonMapper::map),
        loyaltyType = source.loyaltyType,
        id = source.id,
        selectedPartsIds = emptySet(),
        name = source.header.orEmpty(),
        isSubscribed = source.isSubscribed,
    )
}
