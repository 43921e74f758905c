/*
 * Multi-line text field with an optional character counter. After the base binding the input wraps
 * text, capitalises sentences and has no mask, and initAttributes reads whether the counter is
 * shown and how many lines are allowed. Every text change reformats the counter as the current
 * length against maxLength and switches it to errorColor once the limit is reached.
 */
package app.ui.input

import android.content.res.ColorStateList
import android.content.Context
import android.text.InputType
import android.text.method.BaseMovementMethod
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView

class MultiLineTextStrategy : BaseInputField() {
    var isCounterVisible: Boolean = true
        private set
    /**
     * Unselected counter text is grey_30 and selected text grey_90. The list is built lazily
     * because it needs counterView's context, which updateCounterText reads only after confirming
     * counterView is non-null.
     */
    private val counterColors by lazy {
        val states = arrayOf(
        intArrayOf(-android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_selected)
    )
        val colors = intArrayOf(
        ContextCompat.getColor(counterView!!.context, R.color.grey_30),
        ContextCompat.getColor(counterView!!.context, R.color.grey_90)
    )
        ColorStateList(states, colors)
    }

    override fun onTextChanged() {
        updateCounterText()
    }

    fun setCounterVisible(visible: Boolean) {
        isCounterVisible = visible
        counterView?.isVisible = visible
    }

    /**
     * With maxLength 200, 199 characters keep the state-list colours, while 200 or more switch to
     * errorColor; null text counts as 0. A hidden counter is skipped entirely.
     */
    fun updateCounterText() {
        if (isCounterVisible.not()) return
        counterView?.let {
            val currentCounter = text?.length ?: 0
            it.text = it.context.getString(
                R.string.input_view_characters_counter_scheme,
                currentCounter,
                maxLength
            )
            if (currentCounter >= maxLength) {
                it.setTextColor(errorColor)
            } else {
                it.setTextColor(counterColors)
            }
        }
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initAttributes(context, attrs, defStyleAttr)
        context.obtainStyledAttributes(
            attrs,
            R.styleable.InputView,
            defStyleAttr,
            0
        ).apply {
            // Without the attribute, the current flag is kept, which is true by default.
            setCounterVisible(
                if (hasValue(R.styleable.InputView_inputCounterEnabled)) {
                    getBoolean(
                        R.styleable.InputView_inputCounterEnabled,
                        isCounterVisible
                    )
                } else {
                    isCounterVisible
                }
            )
            updateCounterText()

            // With no maxLines attribute, the number of lines is unlimited.
            if (hasValue(R.styleable.InputView_android_maxLines)) {
                editText?.maxLines = getInteger(
                    R.styleable.InputView_android_maxLines,
                    Int.MAX_VALUE
                )
            } else {
                editText?.maxLines = Int.MAX_VALUE
            }
            recycle()
        }
    }

    override fun detachInputView(inputView: InputView) {
        super.detachInputView(inputView)
        editText?.apply {
            inputMask = null
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Turning horizontal scrolling off lets long lines wrap.
            setHorizontallyScrolling(false)
            movementMethod = BaseMovementMethod()
        }
    }
}
