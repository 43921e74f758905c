/*
 * Turns a special collections widget's network data into a domain widget, and that widget into the
 * offers carousel UI model. map sorts the collections by position and converts each one through
 * SpecialCollectionMapper. toUiModel takes map's output, with a styled-text mapper supplied on
 * each call for the tags, and builds one offer card per collection in the same order.
 */
package talnodex

import app.ecom.offer.OfferCardUiModel
import app.home.widget.SpecialCollectionsWidget
import app.home.widgets.SpecialCollectionsWidgetUiModel
import app.loyalty.widget.WidgetNetworkData
import app.ui.model.HeaderViewUiModel
import feedui.ButtonUiModel
import feedui.LinkUiModel
import mapper.style.StyledTextMapper
import oblerel.OffersCarouselUiModel

/**
 * In map, a missing title becomes an empty header, and positions 3, 1, 2 come out as 1, 2, 3;
 * sortedBy is stable, so equal positions keep their network order. In toUiModel, the primary image
 * prefers the optimized primary and falls back to backgroundImageUrl. A null button text becomes
 * empty, and an absent link gives a null LinkUiModel. A blank subtitle is dropped from the header
 * view but still passed as the carousel's textBelowHeader. Each card's entry point is the widget
 * header. The show-all button is hidden and linkUiModel is null.
 */
class SpecialCollectionsWidgetMapper(val specialCollectionMapper: SpecialCollectionMapper ) {

    /** The block's collections in their order. */
    fun map(widget: WidgetNetworkData.SpecialCollectionsWidgetNetworkData): SpecialCollectionsWidget = SpecialCollectionsWidget(
        id = widget.id,
        order = widget.order,
        header = widget.title.orEmpty(),
        textBelowHeader = widget.subtitle,
        collections = ArrayList(widget.collections.sortedBy { it.position }.map(specialCollectionMapper::map)),
    )

    /** The block as the feed's carousel: its title over one card a collection, whose button carries the collection's link. */
    fun toUiModel(widget: SpecialCollectionsWidget, tagMapper: StyledTextMapper): SpecialCollectionsWidgetUiModel =
        SpecialCollectionsWidgetUiModel(
            id = widget.id,
            linkUiModel = null,
            offersCarouselUiModel = OffersCarouselUiModel(
                header = widget.header,
                textBelowHeader = widget.textBelowHeader,
                isShowAllButtonVisible = false,
                offers = widget.collections.map { collection ->
                    OfferCardUiModel(
                        id = collection.id,
                        entryPoint = widget.header,
                        header = collection.header,
                        textAboveHeader = collection.textAboveHeader,
                        textBelowHeader = null,
                        tagUiModel = tagMapper.toStyledText(collection.tag),
                        iconUiModel = null,
                        backgroundImagePrimaryUrl = collection.optimizedImage?.primary ?: collection.backgroundImageUrl,
                        backgroundImageSecondaryUrl = collection.optimizedImage?.secondary,
                        backgroundColor = collection.backgroundColor,
                        button = ButtonUiModel(
                            collection.link.backgroundColor, collection.link.textColor, collection.link.text.orEmpty(),
                            collection.link.link?.let { LinkUiModel(it.value, it.linkType) },
                        ),
                        loyaltyType = null,
                        subscribed = null,
                    )
                },
                headerViewUiModel = HeaderViewUiModel(title = widget.header, textUnderTitle = widget.textBelowHeader?.takeIf { it.isNotBlank() }),
            ),
        )
}
