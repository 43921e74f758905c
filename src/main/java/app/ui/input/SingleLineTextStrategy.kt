/*
 * Base single-line setup for the email, name and typed strategies. After the parent binding it
 * removes any mask and keeps plain text on one horizontally scrolling line.
 */
package app.ui.input

import android.text.InputType
import android.text.method.ScrollingMovementMethod
import ru.av.widgets.inputview.InputView

open class SingleLineTextStrategy : BaseInputField() {
    override fun detachInputView(inputView: InputView) {
        super.detachInputView(inputView)
        editText?.apply {
            inputMask = null
            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            setHorizontallyScrolling(true)
            movementMethod = ScrollingMovementMethod()
        }
    }
}
