/*
 * Action result that pairs a message fragment action with the card removal option it confirms.
 */
package app.cards.action

import updates.MessageFragmentAction
import app.bonuses.RemoveCardItem

data class RemoveCardConfirm(
        val messageFragmentAction: MessageFragmentAction,
        val option: RemoveCardItem
) : ActionResult()
