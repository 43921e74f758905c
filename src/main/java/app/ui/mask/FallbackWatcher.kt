package app.ui.mask

import android.text.Editable
import android.text.TextWatcher

/**
 * The field's plain watchers. [mode] 1 keeps the clear icon in step with the text; 0, used while
 * there is no mask, reports the whole text as the value, always complete.
 */
internal class FallbackWatcher(private val view: MaskedEditText, private val mode: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (mode == 1) {
            view.updateClearIconVisibility()
        } else {
            val text = editable?.toString().orEmpty()
            view.valueListener?.invoke(true, text, text)
        }
    }
}
