/*
 * Parcelable UI state for the bonus points redeem button: enabled flag, available and chosen bonus
 * amounts, error code, optional link, text and state.
 */
package app.cart.ui2

import android.os.Parcelable
import app.cart3.BonusAvailabilityErrorCode
import feedui.ButtonUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemBonusPointsButtonUiModel(
    val enabled: Boolean,
    val availableBonuses: Double,
    val bonusPointsToRedeem: Double,
    val bonusAvailabilityErrorCode: BonusAvailabilityErrorCode,
    val deepLink: ButtonUiModel?,
    val buttonText: String,
    val buttonState: RedeemButtonState,
) : Parcelable
