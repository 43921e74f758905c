package app.ui.mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * Formats the field through [mask] on every edit: '#' takes one digit, any other character is a
 * literal written while input remains. Reports whether every slot is filled, the digits and the
 * formatted text.
 */
internal class InputMaskWatcher(
    val mask: String,
    text: EditText,
    private val valueListener: ValueListenerHolder?
) : TextWatcher {

    private val editTextRef = WeakReference(text)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        editable ?: return
        val (formatted, digits) = apply(mask, editable.toString())
        if (formatted != editable.toString()) {
            // Detached while writing, so the replace does not re-enter this watcher.
            editTextRef.get()?.removeTextChangedListener(this)
            editable.replace(0, editable.length, formatted)
            editTextRef.get()?.setSelection(formatted.length)
            editTextRef.get()?.addTextChangedListener(this)
        }
        valueListener?.valueListener?.invoke(digits.length == mask.count { it == SLOT }, digits, formatted)
    }

    companion object {
        const val SLOT = '#'

        /** Returns the formatted text and the digits that fill the slots. */
        fun apply(mask: String, input: String): Pair<String, String> {
            val out = StringBuilder()
            val digits = StringBuilder()
            var i = 0
            for (m in mask) {
                if (i >= input.length) break
                if (m == SLOT) {
                    while (i < input.length && !input[i].isDigit()) i++
                    if (i >= input.length) break
                    out.append(input[i]); digits.append(input[i]); i++
                } else {
                    if (input[i] == m) i++
                    out.append(m)
                }
            }
            return out.toString() to digits.toString()
        }
    }
}
