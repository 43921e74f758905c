/*
 * Validates the contact section of checkout after one contact event. It updates the field the
 * event names and sets or clears that field's error text. It then recomputes the section's overall
 * isValid flag from the phone, the e-mail and the use-email switch. The error messages are read
 * from string resources once, when the strategy is built.
 */
package app.checkout.validation

import android.content.Context
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.UiModelBase
import app.checkout.state.CheckoutAction
import app.checkout.state.ContactEvent
import app.checkout.state.EmailAddressChanged
import app.checkout.state.PhoneNumberChanged
import app.checkout.state.UseEmailChanged
import app.checkout.state.CommentChanged
import app.validation.EmailValidator
import ru.av.vkusomania.R

class ContactInfoValidationStrategy(
    context: Context,
    private val emailValidator: EmailValidator
) : ValidationStrategy {
    private val invalidPhoneMessage = context.getString(R.string.checkout_error_invalid_phone_number)
    private val invalidEmailMessage = context.getString(R.string.checkout_error_invalid_email_address)

    override fun validate(action: CheckoutAction, itemToModify: UiModelBase): UiModelBase {
        // The action must be a ContactEvent and the item a ContactInfoUiModel, otherwise these
        // casts throw.
        action as ContactEvent
        itemToModify as ContactInfoUiModel
        val updated =
            when (action) {
                is PhoneNumberChanged -> {
                    itemToModify.copy(
                        phoneNumber = with(action.data) {
                            // The phone error depends only on maskFilled: a partly entered number
                            // gets the invalid-phone message, and a complete one has its error
                            // cleared.
                            copy(
                                error = if (!maskFilled) invalidPhoneMessage else null
                            )
                        }
                    )
                }

                is EmailAddressChanged -> {
                    with(action.data) {
                        itemToModify.copy(
                            email = with(action.data) {
                                // The e-mail is checked on its formattedText through the injected
                                // EmailValidator. The error is stored even while use-email is off,
                                // but then it has no effect on isValid.
                                copy(
                                    error = if (!emailValidator.isValidEmail(formattedText)) {
                                        invalidEmailMessage
                                    } else {
                                        null
                                    }
                                )
                            }
                        )
                    }
                }

                is UseEmailChanged -> itemToModify.copy(
                    useEmail = action.useEmail
                )

                // The comment is free text: it is kept as typed.
                is CommentChanged -> itemToModify.copy(comment = action.data)
            }

        // Valid when the phone has no error and is complete, and, if e-mail is used, the e-mail has no error
        val isValid = updated.phoneNumber
            .run {
                (error?.isBlank() != false && maskFilled).run {
                    // Example: a complete phone with no error gives true. With useEmail on and an
                    // e-mail error of invalidEmailMessage the result becomes false, while with
                    // useEmail off it stays true. A blank error string counts as no error.
                    if (updated.useEmail) {
                        and(updated.email.run { !(error?.isBlank() == false) })
                    } else {
                        this
                    }
                }
            }
        // isValid is recomputed after every event, UseEmailChanged included, so toggling useEmail alone
        // re-evaluates it.
        return updated.copy(
            isValid = isValid
        )
    }
}
