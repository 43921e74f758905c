/*
 * Single-line email field. After the base binding it sets the email keyboard, lets through only
 * ASCII letters, digits, underscore, hyphen, dot and @, and caps input at 100 characters, a limit
 * also stored in maxLength.
 */
package app.ui.input

import android.text.InputFilter
import android.text.InputType
import app.inputfilter.RegexInputFilter
import ru.av.widgets.inputview.InputView

class EmailInputStrategy : SingleLineTextStrategy() {
    override fun detachInputView(inputView: InputView) {
        super.detachInputView(inputView)
        editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        editText?.filters = arrayOf(
            RegexInputFilter("[a-zA-Z\\d_\\-.@]+".toRegex()),
            InputFilter.LengthFilter(100)
        )
        maxLength = 100
    }
}
