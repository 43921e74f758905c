/*
 * Wraps a SettingApi instance to pass it around as one value.
 */
package app.settings11

import api.SettingApi

class SettingsApiHolder(val settingsApi: SettingApi)
