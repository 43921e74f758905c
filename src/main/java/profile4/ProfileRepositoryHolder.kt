/*
 * Holds one ProfileRepository, with no behaviour of its own.
 */
package profile4

import profile.ProfileRepository

class ProfileRepositoryHolder(val profileRepository: ProfileRepository) {
}
