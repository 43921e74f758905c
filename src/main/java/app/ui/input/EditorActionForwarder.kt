package app.ui.input

import android.view.KeyEvent
import android.widget.TextView

/**
 * Передаёт действия редактора в обработчик [BaseInputField.onValueChanged]; без обработчика возвращает false.
 */
class EditorActionForwarder(
    private val owner: BaseInputField,
) : TextView.OnEditorActionListener {

    /**
     * With no handler set, the action is reported as not consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        owner.onValueChanged?.invoke(actionId) ?: false
}
