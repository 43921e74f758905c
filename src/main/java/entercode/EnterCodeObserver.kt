/*
 * Draws observed values into the code-entry fragment's binding. With kind 0 each value is a full
 * screen state that sets the resend button, loading overlay and PIN input; otherwise each value is
 * an effect that shows or hides the keyboard or fills in an autofilled code.
 */
package entercode

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer

import smscode.LoadingFlag
import smscode.RequestSmsPermitted
import smscode.RequestSmsRestricted
import smscode.SmsAutoFillEffect
import smscode.SmsCodeEffect
import smscode.SmsRequestState

import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.vkusomania.R

// kind 0 renders the screen state, any other kind handles one-off effects
internal class EnterCodeObserver(private val fragment: EnterCodeFragment, private val kind: Int) : Observer<Any>{
    /**
     * Values are cast by kind, so attaching this observer to the wrong stream fails with a
     * ClassCastException on the first value.
     */
    override fun onChanged(obj: Any) {
        when (kind){
            0 -> {
                val state = obj as SmsRequestState
                if (state is RequestSmsPermitted) {
                    fragment.binding.actionButton.setText(R.string.enter_code_action_button_resend_sms)
                    fragment.binding.actionButton.isEnabled = true

                } else if (state is RequestSmsRestricted) {
                    // A running countdown (non-blank timer text and non-zero progress) disables
                    // the button and appends the timer to its label; once it stops, the button is
                    // enabled again.
                    if (state.timerValue.isNotBlank() && state.timerProgress != 0) {
                        fragment.binding.actionButton.text = "${fragment.resources.getString(R.string.enter_code_action_button_resend_sms)} ${state.timerValue}"
                        fragment.binding.actionButton.isEnabled = false
                    } else {
                        fragment.binding.actionButton.isEnabled = true
                    }

                }
                fragment.binding.frameLayoutLoadingContainer.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                fragment.binding.pinInputView.apply {
                    title = fragment.getString(R.string.enter_code_title)
                    // The phone is regrouped by the regex's five capture groups; if the regex does
                    // not match, replaceFirst returns the number unchanged.
                    description = (fragment.getString(R.string.enter_code_phone_description, EnterCodeFragment.phoneFormatRegex.replaceFirst(state.phone, "$1 ($2) $3-$4-$5")))
                    textValue = state.code
                    error = state.error
                }
            }

            else ->  {
                val effect = obj as SmsCodeEffect
                when (effect) {
                    is LoadingFlag -> if (effect.isLoading) {
                        // A true flag focuses the PIN field and asks for the soft keyboard; the
                        // return skips the rest of the effect handling.
                        val context = fragment.requireContext()
                        val view = fragment.binding.pinInputView.getEditTextView()
                        view?.requestFocus()
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        return
                    } else {
                        // A false flag hides the keyboard using the field's window token.
                        val context = fragment.requireContext()
                        val view = fragment.binding.pinInputView.getEditTextView()
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    is SmsAutoFillEffect -> fragment.binding.pinInputView.textValue = effect.smsCode
                    else -> {}
                }
            }
        }
    }
}
