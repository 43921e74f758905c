package user

import app.settings9.AdultSettingsRepository

/** The adult-content flag that the catalogue reloads on. */
class ObserveUserAdultUseCase(val userRepository: AdultSettingsRepository)
