package app.settings7

import androidx.annotation.StringRes
import app.settings6.SettingItem
import bonus.account.UserTheme
import receipt.model.EmailStatus

/**
 * The settings screen's state: the list's rows, the user's theme, the email status being shown, whether an email
 * update is sent and the address's error text.
 */
data class SettingsViewState(
    val settingItemUiModels: List<SettingItem> = emptyList(),
    val userTheme: UserTheme? = null,
    val emailStatus: EmailStatus? = null,
    val isLoading: Boolean = false,
    @StringRes val emailError: Int? = null,
)
