package phonestate

import app.phone.EnterPhoneState
import ru.av.vkusomania.R
import ui.model2.EnteredPhone

/**
 * The phone entry's state changes: a phone typed ([phoneEntered]) and the input's focus ([focusChanged]).
 * An incomplete phone shows the invalid-number error only while the input is not being edited.
 */
class EnterPhoneStateReducer {

    fun phoneEntered(state: EnterPhoneState, phone: EnteredPhone): EnterPhoneState {
        // Any earlier error is cleared otherwise. Approving is enabled by a complete phone alone.
        val error = if (!phone.isComplete && !state.phoneInputViewHasFocused) R.string.auth_terms_error_invalid_phone_number else null
        return state.copy(error = error, phone = phone, isApprovePhoneEnabled = phone.isComplete)
    }

    /** The editing flag is taken first; an empty phone is not checked again. */
    fun focusChanged(state: EnterPhoneState, hasFocus: Boolean): EnterPhoneState {
        val focused = state.copy(phoneInputViewHasFocused = hasFocus)
        return if (focused.phone.formattedValue.isNotEmpty()) phoneEntered(focused, focused.phone) else focused
    }

    companion object {
        /** The phone as typed: complete once it holds eleven digits starting with 7 (a leading 8 is read as 7, ten digits get the 7). */
        fun enteredPhone(text: String): EnteredPhone {
            val digits = text.filter(Char::isDigit)
            val phone = when {
                digits.length == 10 -> "7$digits"
                digits.length == 11 && (digits[0] == '7' || digits[0] == '8') -> "7" + digits.drop(1)
                else -> null
            }
            return EnteredPhone(phone != null, text, phone ?: digits)
        }
    }
}
