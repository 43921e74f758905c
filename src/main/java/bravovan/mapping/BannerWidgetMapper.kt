/*
 * Maps the loyalty feed's charity and stamps widgets to their UI models. Both overloads run the
 * widget's optional tag through the shared StyledTextMapper.
 */
package bravovan.mapping

import app.blocks.CharityWidgetUiModel
import app.blocks.StampsWidgetUiModel
import app.charity.CharityViewUiModel
import app.stamps.TitleModel
import mapper.style.StyledTextMapper
import widget.CharityLoyaltyWidget
import widget.StampsWidget

/** The loyalty feed's one-picture banners: the charity block (its tap opens the promotion) and the stamps block. */
class BannerWidgetMapper(private val tagMapper: StyledTextMapper) {
    /**
     * The optimized image's primary and secondary URLs become the optimized and thumbnail URLs.
     * They are null when the widget has no optimized image, and a missing tag stays null.
     */
    fun map(widget: CharityLoyaltyWidget): CharityWidgetUiModel = CharityWidgetUiModel(
        widget.promotionId,
        CharityViewUiModel(
            id = widget.id,
            header = widget.header,
            imageUrl = widget.imageUrl,
            optimizedUrl = widget.optimizedImage?.primary,
            thumbnailUrl = widget.optimizedImage?.secondary,
            backgroundImageUrl = widget.backgroundImageUrl,
            backgroundColor = widget.backgroundColor,
            tag = widget.tag?.let(tagMapper::toStyledText),
        ),
    )

    /**
     * The stamps title takes only the header, background image and tag.
     */
    fun map(widget: StampsWidget): StampsWidgetUiModel = StampsWidgetUiModel(
        widget.id,
        TitleModel(widget.header, widget.backgroundImageUrl, widget.tag?.let(tagMapper::toStyledText)),
    )
}
