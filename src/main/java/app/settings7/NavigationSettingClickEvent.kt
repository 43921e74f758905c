/*
 * UI action raised when a navigation setting row is clicked, carrying that row's model.
 */
package app.settings7

import app.settings6.NavigationSettingItemUiModel

internal data class NavigationSettingClickEvent(
    val uiModel: NavigationSettingItemUiModel
) : UiAction() {
    override fun toString(): String = "OnNavigationSettingClick(uiModel=$uiModel)"
}
