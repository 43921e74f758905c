/*
 * Single-line field whose constructor integer picks the layout and the input setup. Only 3
 * inflates the redesigned layout in attachInputView, and every other value uses the parent's
 * layout. detachInputView always runs the parent binding first and then sets the keyboard class,
 * mask and background for the variant, so the per-variant settings override the single-line
 * defaults.
 */
package app.ui.input

import androidx.core.content.ContextCompat

import android.text.InputType
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView
import views.setInsets
import kotlin.math.roundToInt

// inputType selects the variant: 0 digits only, 1 password, 2 phone, any other value redesigned text
class TypedTextInputStrategy(private val inputType: Int) : SingleLineTextStrategy() {
    override fun attachInputView(inputView: InputView) {
        when (inputType) {
            3 -> {
                LayoutInflater.from(inputView.context)
                    .inflate(R.layout.view_text_input_redesigned, inputView, true)
                inputView.orientation = LinearLayout.VERTICAL
            }

            else -> super.attachInputView(inputView)
        }
    }

    override fun detachInputView(inputView: InputView) {
        when (inputType) {
            0 -> {
                super.detachInputView(inputView)
                editText?.apply {
                    // Inside apply, inputType resolves to the EditText's property, not to the
                    // constructor value.
                    inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    inputMask = context.getString(R.string.input_view_text_digits_only_mask)
                }
            }

            1 -> {
                super.detachInputView(inputView)
                editText?.apply {
                    inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }

            // The phone variant also gets the redesigned background, a close icon as its clear
            // icon, and error-view insets of spacings_16 and spacings_4, rounded to whole pixels.
            2 -> {
                super.detachInputView(inputView)
                editText?.apply {
                    inputType =
                        android.text.InputType.TYPE_CLASS_PHONE
                    inputMask = context.getString(R.string.input_view_text_phone_mask)
                    background = ContextCompat.getDrawable(inputView.context, R.drawable.backgound_redesigned_input_edit_text)
                    ContextCompat.getDrawable(inputView.context, R.drawable.ic_24_close)?.let {
                        setUpClearIcon(it)
                    }
                    errorView?.setInsets(
                        context.resources.getDimension(R.dimen.spacings_16).roundToInt(),
                        context.resources.getDimension(R.dimen.spacings_4).roundToInt()
                    )
                }
            }

            else -> {
                // Any value other than 0, 1 or 2, including 3, keeps plain single-line text and
                // only takes the redesigned background.
                super.detachInputView(inputView)
                editText?.background = ContextCompat.getDrawable(inputView.context, R.drawable.backgound_redesigned_input_edit_text)
            }
        }
    }
}
