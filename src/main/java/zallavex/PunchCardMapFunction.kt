/*
 * Function wrapper that turns each PunchCard into a PunchCardUiModel by delegating to
 * CardItemMapper.
 */
package zallavex

import mapping.CardItemMapper
import app.loyalty3.PunchCard
import app.punchcard.model.PunchCardUiModel

class PunchCardMapFunction(
    private val mapper: CardItemMapper,
) : Function1<PunchCard, PunchCardUiModel> {

    override fun invoke(p1: PunchCard): PunchCardUiModel {
        return mapper.map(p1)
    }
}
