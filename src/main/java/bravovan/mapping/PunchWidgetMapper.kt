package bravovan.mapping

import app.blocks.PunchCardWidgetUiModel
import mapping.CardItemMapper
import widget.PunchCardWidget

/** The loyalty feed's punch card block: the subscribed card (if any), every card and the comparison pop-ups. */
class PunchWidgetMapper(private val cardMapper: CardItemMapper) {
    fun map(widget: PunchCardWidget): PunchCardWidgetUiModel = PunchCardWidgetUiModel(
        backgroundImage = widget.backgroundImageUrl.orEmpty(),
        subscribedPunch = widget.subscribedPunch?.let(cardMapper::map),
        popUps = ArrayList(widget.popUps.map(cardMapper.comparisonMapper::map)),
        punchCards = ArrayList(widget.punchCards.map(cardMapper::map)),
    )
}
