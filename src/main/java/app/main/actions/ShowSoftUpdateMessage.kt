/*
 * Feed effect, not an action, holding cart-clear style data as its UI model.
 */
package app.main.actions

import app.style.CartClearData

data class ShowSoftUpdateMessage(val uiModel: CartClearData): FeedEffect()
