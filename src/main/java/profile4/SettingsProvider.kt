/*
 * Holds a single SettingsRepository, which either constructor sets; it is a val, so it cannot be
 * replaced after construction.
 */
package profile4

import android.content.Context
import settings.SettingsRepository

class SettingsProvider {
    val settingsRepository: SettingsRepository
    // Secondary constructors

    constructor(settingsRepository: SettingsRepository) {
        this.settingsRepository = settingsRepository
    }

    constructor(appContext: Context, settingsRepository: SettingsRepository) {
        this.settingsRepository = settingsRepository
    }
}
