/*
 * Carries a chosen settings option; the view model branches on its type.
 */
package app.cards.action

import app.bonuses.BonusAction

data class OptionSelected(val option: BonusAction) : ActionResult()
