/*
 * Applies one profile event to the whole profile form model, returning a copy with just the
 * affected field replaced. Name and email events go to the injected validation transformers
 * together with the nested field model. Gender, adult and birth-date events are copied in
 * directly, with the birth date also reformatted.
 */
package app.transform

import app.profile.model.*
import app.ui.events.*
import java.text.DateFormat

class ProfileFormReducer(
    val nameValidation: Transformer,
    val emailValidation: Transformer,
    val birthDateFormat: DateFormat,
) : Transformer {
    override fun transform(
        action: ProfileEvent,
        itemToModify: ProfileUiModel,
    ): ProfileUiModel {
        // Throws ClassCastException for any model other than ProfileDataUiModel.
        val profileData = itemToModify as ProfileDataUiModel
        return when (action) {
            is NameChanged -> {
                // The nested transformer must return a ProfileNameUiModel, otherwise the cast
                // throws.
                val nameState = nameValidation.transform(action, profileData.name) as ProfileNameUiModel
                profileData.copy(name = nameState)
            }

            is EmailChanged -> {
                val emailState = emailValidation.transform(action, profileData.email) as ProfileEmailUiModel
                profileData.copy(email = emailState)
            }

            is GenderChanged -> {
                profileData.copy(gender = action.gender)
            }

            is BirthDateChanged -> {
                // formattedDate is recomputed from the date with birthDateFormat, and is null when
                // the date is null. actionHandled is reset to false so the new value counts as
                // unhandled.
                val productSelection = action.birthDate
                profileData.copy(
                    birthDate =
                        productSelection.copy(
                            formattedDate = productSelection.date?.let { birthDateFormat.format(it) },
                            actionHandled = false,
                        ),
                )
            }

            is AdultChanged -> {
                profileData.copy(adult = action.adult)
            }

            // The other events (the remove-account row and its notice) leave the form unchanged and
            // return the same instance.
            else -> profileData
        }
    }
}
