/*
 * Holds a SettingApi privately and exposes no members of its own.
 */
package app.settings2

import api.SettingApi

class SettingsApiHolder(private val settingsApi: SettingApi)
