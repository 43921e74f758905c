/*
 * Single-line name field with the clear icon enabled by default. Suggestions are off, input is
 * limited to 50 characters, and the filter admits only Unicode letters, spaces and hyphens.
 */
package app.ui.input

import android.text.InputFilter
import android.text.InputType
import app.inputfilter.RegexInputFilter
import ru.av.widgets.inputview.InputView

class NameInputStrategy : SingleLineTextStrategy() {
    override fun isClearIconEnabledByDefault(): Boolean = true
    override fun detachInputView(inputView: InputView) {
        super.detachInputView(inputView)
        editText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText?.filters = arrayOf(
            RegexInputFilter("[\\p{L} [-]]+".toRegex()),
            InputFilter.LengthFilter(50)
        )
    }
}
