/*
 * UI action carrying the tapped punch card to the view model's handler.
 */
package zallavex

import app.punchcard.model.PunchCardUiModel

data class PunchCardClicked(
    val punchCard: PunchCardUiModel,
) : PunchCardAction()
