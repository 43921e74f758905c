/*
 * Feed action carrying the loyalty card model whose settings open.
 */
package app.main.actions

import app.loyaltycard.LoyaltyCardUiModel

data class OpenCardSettings(val loyaltyCardUiModel: LoyaltyCardUiModel) : FeedAction()
