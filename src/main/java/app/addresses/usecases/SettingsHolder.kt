/*
 * Wraps one SettingsRepository in a single read-only field.
 */
package app.addresses.usecases

import settings.SettingsRepository

class SettingsHolder(val settingsRepository: SettingsRepository)
