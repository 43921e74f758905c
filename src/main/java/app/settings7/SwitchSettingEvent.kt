/*
 * UI action raised when a setting switch is toggled, carrying the setting type, the new checked
 * state and the row's model.
 */
package app.settings7

import app.settings6.BaseSettingItemUiModel
import app.settings6.SettingType

internal data class SwitchSettingEvent(
    val settingType: SettingType,
    val isChecked: Boolean,
    val settingsItemUiModel: BaseSettingItemUiModel
) : UiAction() {
    override fun toString(): String = "OnSwitchSetting(settingType=$settingType, isChecked=$isChecked, " +
            "settingsItemUiModel=$settingsItemUiModel)"
}
