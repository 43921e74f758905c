/*
 * Wraps one ProfileRepository in a read-only property, adding no logic.
 */
package profile4

import profile.ProfileRepository

class ProfileRepositoryWrapper(val profileRepository: ProfileRepository)
