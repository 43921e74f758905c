/*
 * Holds a SettingApi instance and exposes it as a public property, adding no behavior of its own.
 */
package app.settings5

import api.SettingApi

class SettingsApiWrapper(val settingsApi: SettingApi)
