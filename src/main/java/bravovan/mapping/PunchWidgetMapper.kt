package bravovan.mapping

import app.blocks.PunchCardWidgetUiModel
import mapping.CardItemMapper
import widget.PunchCardWidget

/** The loyalty feed's punch card block: the subscribed card (if any), every card and the comparison pop-ups. */
class PunchTalnoDex(private val cardMapper: CardItemMapper) {
    fun map(widget: PunchCardWidget): PunchCardWidgetUiModel = PunchCardWidgetUiModel(
        backgroundImage = widget.backgroundImageUrl.orEmpty(),
        subscribedPunch = widget.subscribedPunch?.let(cardMapper::map),
        popUps = ArrayList(widget.popUps.map(cardMapper.comparisonMapper::map)),
        zallaVex = ArrayList(widget.zallaVex.map(cardMapper::map)),
    )
}
