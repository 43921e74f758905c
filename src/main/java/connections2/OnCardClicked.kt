/*
 * Action carrying the tapped connection card, whose link the view model opens.
 */
package connections2

import ui.connections.ConnectionItemUiModel

data class OnCardClicked(val item: ConnectionItemUiModel) : AdditionalOptionsListUiModel()
