/*
 * Keeps one SettingApi instance, passed at construction, in a public read-only property.
 */
package app.session2

import api.SettingApi

class SettingsHolder(
    val settingsApi: SettingApi
) {
}
