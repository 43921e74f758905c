/*
 * Only holds a profile repository for its callers; it declares no methods.
 */
package app.location

import profile.ProfileRepository

class ConfigUseCase(
    val repository: ProfileRepository,
)
