package ui.punchcard

import app.events2.Action2
import app.punchcard.model.PunchCardUiModel

/**
 * Action emitted when a punch card is clicked, carrying that card's UI model.
 */
data class PunchCardClicked(val punchCard: PunchCardUiModel) : Action2
