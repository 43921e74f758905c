/*
 * Holds a bonus repository and a profile repository, both fixed references.
 */
package app.providers

import loyalty.BonusRepository
import profile.ProfileRepository

class BonusProfileProvider(
  val bonusRepository: BonusRepository,
  val userProfileRepository: ProfileRepository
)
