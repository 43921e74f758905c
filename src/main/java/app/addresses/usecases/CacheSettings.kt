package app.addresses.usecases

import android.content.Context
import repositories.SettingsRepository

/**
 * appContext is not stored; only settingsRepository is kept.
 */
class CacheSettings(appContext: Context, val settingsRepository: SettingsRepository)
