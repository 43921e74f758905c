/*
 * Builds a UserProfile update from one edited profile field. The constructor's kind fixes which
 * model type invoke expects, and every result carries the phone number from the held phone model
 * with only the matching field set.
 */
package app.profile2

import app.profile.model.ItemState
import app.profile.model.ProfileGenderUiModel
import app.user.model.Gender
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.user.model.UserProfile

class ProfileUiMapper(
    private val profile: ProfilePhoneNumberUiModel,
    private val kind: Int,
) : (Any?) -> UserProfile {

    // kind 0 maps a birth date model, kind 2 a gender model, any other kind maps a name model
    override fun invoke(model: Any?): UserProfile {
        return when (kind) {
            0 -> {
                // The cast throws if the caller passes null or a model of another type for this
                // kind.
                val profileBirthDateUiModel = model as ProfileBirthDateUiModel
                UserProfile(
                    phoneNumber = profile.phoneNumber,
                    birthDate = profileBirthDateUiModel.date,
                )
            }
            2 -> UserProfile(
                phoneNumber = profile.phoneNumber,
                gender = when ((model as ProfileGenderUiModel).gender) {
                    // Each ItemState maps to the Gender of the same name.
                    ItemState.MALE -> Gender.MALE
                    ItemState.FEMALE -> Gender.FEMALE
                    ItemState.UNKNOWN -> Gender.UNKNOWN
                },
            )
            else -> {
                // Any kind other than 0 and 2, including unexpected values, expects a name model.
                val profileNameUiModel = model as ProfileNameUiModel
                UserProfile(
                    phoneNumber = profile.phoneNumber,
                    firstName = profileNameUiModel.name,
                )
            }
        }
    }
}
