/*
 * A vertical layout with a numeric code field on top and an error line below it, hidden at first.
 * Callers listen for each text change, lock the field while checking and show or clear the error.
 */
package ru.av.widgets.pinview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** The entered code: its digits as typed. */
data class CodeValue(val rawPlainString: String)

/** An SMS code input with its error line; locked while the code is being checked. */
class CodeEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val codeText = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
    private val errorText = TextView(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        addView(codeText)
        addView(errorText)
    }

    fun setTextValueListener(listener: (CodeValue) -> Unit) {
        // Each call adds one more watcher; a null Editable gives an empty code.
        codeText.doAfterTextChanged { listener(CodeValue(it?.toString().orEmpty())) }
    }

    fun setLoading(loading: Boolean) {
        codeText.isEnabled = !loading
    }

    fun setError(error: String?) {
        errorText.text = error
        // Only null hides the line; an empty string keeps it visible.
        errorText.visibility = if (error == null) GONE else VISIBLE
    }
}
