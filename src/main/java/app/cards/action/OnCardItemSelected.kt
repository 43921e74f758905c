/*
 * Carries the carousel item whose settings the view model then shows.
 */
package app.cards.action

import app.bonuses.BaseParcelableItem

data class OnCardItemSelected(val cardItem: BaseParcelableItem) : ActionResult()
