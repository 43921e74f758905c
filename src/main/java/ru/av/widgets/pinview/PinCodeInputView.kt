/*
 * Combines a title, a PinCodeEditText, a description and an error line in a vertical layout. The
 * init block checks that these children exist, then reads styled attributes for the title,
 * starting text, digit limit, text size, error colour and text, focus, IME options and horizontal
 * padding. refreshErrorState recolours the input and shows or hides the error line, and it runs
 * when the error, its colour or the input's focus changes. Every text change reaches
 * textValueListener along with whether the digit limit has been met.
 */
package ru.av.widgets.pinview

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.core.widget.doAfterTextChanged
import androidx.core.content.ContextCompat
import mapper.style.UnderlinedInputStyleable
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPinCodeInputBinding

class PinCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, R.style.Widget_PinCodeView_PinCodeInputView) {
    private val binding: ViewPinCodeInputBinding
    /**
     * The no-op assigned in init stays in place until a caller replaces it.
     */
    var textValueListener: (Boolean, String) -> Unit
    /**
     * This stays Int.MAX_VALUE when no limit attribute is given.
     */
    private var maxDigits: Int
    private var errorColor: Int

    /**
     * Assigning blank text both clears the error line and hides it.
     */
    var error: CharSequence?
        get() = (binding.textViewError as AppCompatTextView).text
        set(errorText) {
            (binding.textViewError as AppCompatTextView).text = errorText
            refreshErrorState()
        }

    var textValue: CharSequence?
        get() = (binding.underlinedInputEditTextInput as PinCodeEditText).text
        set(value) {
            val input = binding.underlinedInputEditTextInput as PinCodeEditText
            // setText runs only when the string content differs, so assigning the same value does
            // not replace the text or fire text watchers again. The cursor is still moved to the
            // end of the text.
            if (input.text?.toString() != value?.toString()) {
                input.setText(value)
            }
            input.setSelection(input.text?.length ?: 0)
        }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_pin_code_input, this)
        val descriptionView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewDescription) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewDescription)
            )
        val errorView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewError) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewError)
            )
        val titleView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTitle) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewTitle)
            )
        val input = ViewBindings.findChildViewById<android.view.View>(this, R.id.underlinedInputEditTextInput) as PinCodeEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.underlinedInputEditTextInput)
            )
        binding = ViewPinCodeInputBinding.bind(this)
        setOrientation(VERTICAL)
        textValueListener = { _: Boolean, _: String -> }
        maxDigits = Int.MAX_VALUE
        errorColor = ContextCompat.getColor(context, R.color.alert_error)
        // The indices point into underlinedInputViewAttrs, and the style passed as a default
        // supplies any values not set in XML.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            UnderlinedInputStyleable.underlinedInputViewAttrs,
            0,
            R.style.Widget_PinCodeView_PinCodeInputView
        )

        // title
        if (typedArray.hasValue(11)) {
            titleView.setTextAppearance(typedArray.getResourceId(11, R.style.Text_Roboto_Medium_Title_M))
        } else {
            titleView.setTextAppearance(R.style.Text_Roboto_Medium_Title_M)
        }
        if (typedArray.hasValue(12)) {
            titleView.setTextColor(typedArray.getColor(12, R.color.grey_90))
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_90))
        }
        // Without the attribute, the title is set to null.
        titleView.setText(
            if (typedArray.hasValue(10)) {
                typedArray.getString(10)
            } else {
                null
            }
        )

        // inputEditText
        if (typedArray.hasValue(3)) {
            // This text is set before the length filter below is added, so the filter does not
            // shorten it. It is also set before the text listener exists, so the change is not
            // reported.
            textValue = typedArray.getString(3)
        }
        if (typedArray.hasValue(4)) {
            // The cell count and the length filter share one value. With 4, four cells are drawn,
            // a fifth character is rejected, and the listener gets true at four characters. The
            // filter is appended, so earlier filters are kept.
            maxDigits = typedArray.getInteger(
                4,
                Int.MAX_VALUE
            )
            input.digitsCount = maxDigits
            input.filters =
                input.filters + InputFilter.LengthFilter(maxDigits)
        } else {
            maxDigits = Int.MAX_VALUE
            input.digitsCount = Int.MAX_VALUE
            input.filters =
                input.filters + InputFilter.LengthFilter(Int.MAX_VALUE)
        }
        val textSize = typedArray.getResources()
            .getDimension(R.dimen.underlined_input_edit_text_default_text_size)
        // The sizes are in pixels as read from resources, so COMPLEX_UNIT_PX applies them without
        // scaling them again.
        input.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (typedArray.hasValue(0)) {
                typedArray.getDimension(0, textSize)
            } else {
                textSize
            }
        )

        // error
        setErrorColor(
            if (typedArray.hasValue(8)) {
                typedArray.getColor(8, errorColor)
            } else {
                errorColor
            }
        )
        // The error colour is already set above, so this text appears in it, and assigning through
        // error refreshes the input colour and the line's visibility.
        if (typedArray.hasValue(7)) {
            error = typedArray.getString(7)
        }
        input.isFocusable =
            if (typedArray.hasValue(1)) {
                typedArray.getBoolean(1, true)
            } else {
                true
            }
        input.isFocusableInTouchMode =
            if (typedArray.hasValue(2)) {
                typedArray.getBoolean(2, true)
            } else {
                true
            }
        input.imeOptions =
            if (typedArray.hasValue(5)) {
                typedArray.getInt(5, 0)
            } else {
                0
            }

        val defaultHorizontalPadding =
            typedArray.getResources().getDimensionPixelSize(R.dimen.default_horizontal_button_padding)
        // getDimensionPixelSize returns the default when the attribute is absent. Only left and
        // right change, and PinCodeEditText places its cells between them.
        val paddingHorizontal: Int =
            typedArray.getDimensionPixelSize(
                9,
                defaultHorizontalPadding
            )
        input.setPadding(
            paddingHorizontal,
            input.paddingTop,
            paddingHorizontal,
            input.paddingBottom
        )
        typedArray.recycle()
        // The listeners are attached last, so text set from attributes above neither triggers them
        // nor reaches textValueListener.
        input.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> refreshErrorState() }
        // The listener hears each change: whether all digits are entered, and the text.
        input.doAfterTextChanged { val value = it?.toString().orEmpty(); textValueListener(value.length == maxDigits, value) }
    }

    private fun setErrorColor(color: Int) {
        errorColor = color
        (binding.textViewError as AppCompatTextView).setTextColor(errorColor)
        refreshErrorState()
    }

    fun refreshErrorState() {
        // Null, empty or whitespace-only text all count as no error.
        val isErrorNullOrBlank = error.isNullOrBlank()
        // With no error the line becomes INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift when an error appears.
        val hasError = !isErrorNullOrBlank

        (binding.underlinedInputEditTextInput as PinCodeEditText).setTextColor(
            ContextCompat.getColor(getContext(), if (hasError) R.color.alert_error else R.color.grey_90)
        )
        (binding.textViewError as AppCompatTextView).setVisibility(if (hasError) View.VISIBLE else View.INVISIBLE)
        invalidate()
    }

    var description: CharSequence?
        get() = (binding.textViewDescription as AppCompatTextView).text
        set(descriptionText) {
            (binding.textViewDescription as AppCompatTextView).setText(descriptionText)
            invalidate()
        }

    /**
     * Exposes the inner PinCodeEditText as a plain View.
     */
    fun getEditTextView(): View {
        return binding.underlinedInputEditTextInput as PinCodeEditText
    }

    var title: CharSequence?
        get() = (binding.textViewTitle as AppCompatTextView).text
        set(titleText) {
            (binding.textViewTitle as AppCompatTextView).text = titleText
            invalidate()
        }
}
