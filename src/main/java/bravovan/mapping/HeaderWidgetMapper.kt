package bravovan.mapping

import app.blocks.OffersBlockUiModel
import feed.items.FeedItemMapper
import oblerel.OffersCarouselUiModel
import widget.OffersWidget
import widgets.decoration.WidgetDecorationMapper

/** The loyalty feed's offers block: its header and one card an offer; "show all" only when it has offers. */
class HeaderWidgetMapper(private val itemMapper: FeedItemMapper) {
    fun map(widget: OffersWidget, decoration: WidgetDecorationMapper): OffersBlockUiModel = OffersBlockUiModel(
        widget.id,
        OffersCarouselUiModel(
            header = widget.title,
            textBelowHeader = widget.subtitle,
            isShowAllButtonVisible = widget.objects.isNotEmpty(),
            offers = widget.objects.map { itemMapper.map(it, widget.title) },
            headerViewUiModel = decoration.header(widget.title, widget.subtitle),
        ),
    )
}
