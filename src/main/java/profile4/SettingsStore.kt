/*
 * Holds one SettingsRepository, with no behaviour of its own.
 */
package profile4

import settings.SettingsRepository

class SettingsStore(val settingsRepository: SettingsRepository)
