/*
 * Turns an EmailChanged event into a copy of the email field model, with the new address, an error
 * text when the validator rejects it, and a matching validity flag.
 */
package app.transform

import android.content.Context
import app.profile.model.*
import app.ui.events.*
import app.validation.EmailValidator
import ru.av.vkusomania.R

class EmailValidationReducer(
    context: Context,
    val emailValidator: EmailValidator,
) : Transformer {
    /**
     * Resolved once at construction, so the text stays in the language of the Context given then.
     */
    val invalidEmailError: String = context.getString(R.string.profile_data_invalid_email_error)

    override fun transform(
        action: ProfileEvent,
        itemToModify: ProfileUiModel,
    ): ProfileUiModel {
        // Both casts throw ClassCastException if the event or model is of another type.
        val newEmail = (action as EmailChanged).email
        val emailModel = itemToModify as ProfileEmailUiModel
        val localInvalidEmailError: String? =
            if (!emailValidator.isValidEmail(newEmail.email)) this.invalidEmailError else null
        // isValid follows the error: null error gives true, set error gives false.
        return emailModel.copy(
            email = newEmail.email,
            error = localInvalidEmailError,
            isValid = localInvalidEmailError.isNullOrEmpty(),
        )
    }
}
