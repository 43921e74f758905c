package app.settings

import api.SettingApi

/**
 * Holds one SettingApi and adds no behaviour of its own.
 */
class SettingsApiHolder(
    val settingsApi: SettingApi
)
