/*
 * Callback asking to open card settings for the given loyalty card.
 */
package app.loyalty9

import app.loyaltycard.LoyaltyCardUiModel

data class OpenCardSettings(
    val model: LoyaltyCardUiModel,
) : ViewModelCallback()
