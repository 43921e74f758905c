/*
 * Restricts the single-line field to numeric, password-style input and sets maxLength to 3 after
 * the parent binds its views.
 */
package app.ui.input

import android.text.InputType
import ru.av.widgets.inputview.InputView

class NumberInputField : SingleLineTextStrategy() {

    override fun detachInputView(view: InputView) {
        super.detachInputView(view)
        editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        maxLength = 3
    }
}
