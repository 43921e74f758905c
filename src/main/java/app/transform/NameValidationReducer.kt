/*
 * Turns a NameChanged event into a copy of the name field model, flagging blank names with an
 * error text.
 */
package app.transform

import android.content.Context
import app.profile.model.*
import app.ui.events.*
import ru.av.vkusomania.R

class NameValidationReducer(
    context: Context,
) : Transformer {
    /**
     * Read from the Context once, at construction.
     */
    val invalidNameError: String = context.getString(R.string.profile_data_name_empty_input_error)

    override fun transform(
        action: ProfileEvent,
        itemToModify: ProfileUiModel,
    ): ProfileUiModel {
        val newName = (action as NameChanged).name
        val nameModel = itemToModify as ProfileNameUiModel
        // Blank means empty or whitespace only: "  " gets the error, while "Ann" gets null and so
        // isValid true.
        val error = invalidNameError.takeIf { newName.name.isBlank() }
        return nameModel.copy(
            name = newName.name,
            nameError = error,
            isValid = error.isNullOrEmpty(),
        )
    }
}
