/*
 * Delegates every TextInputItem call to the wrapped multi-line strategy. After that strategy's
 * binding, it puts the redesigned input background on the maskedEditTextInput view when the
 * inflated layout contains one.
 */
package app.ui.input

import androidx.core.content.ContextCompat

import app.auth.state.TextInputItem
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputEditText
import ru.av.widgets.inputview.InputView

class MultiLineTextStrategyAdapter(private val multiLineTextStrategy: MultiLineTextStrategy) :
    TextInputItem by multiLineTextStrategy {
    override fun detachInputView(inputView: InputView) {
        multiLineTextStrategy.detachInputView(inputView)
        inputView.findViewById<InputEditText>(R.id.maskedEditTextInput)?.let {
            it.background = ContextCompat.getDrawable(inputView.context, R.drawable.backgound_redesigned_input_edit_text)
        }
    }
}
