/*
 * Groups the user profile, holiday-theme flag, bonus account and receipt copy into one immutable
 * value with data-class equality.
 */
package app.settings6

import bonus.account.BonusAccount
import receipt.model.ReceiptCopywrite
import app.user.model.UserProfile

internal data class SettingsUiModel(
    val profile: UserProfile,
    val holidayThemeEnabled: Boolean,
    val bonusAccount: BonusAccount,
    val receiptCopywrite: ReceiptCopywrite,
)
