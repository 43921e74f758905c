/*
 * Builds an input field whose content and behaviour come from a TextInputItem strategy chosen by
 * inputViewType. Setting the type creates a fresh strategy, clears the child views and runs the
 * strategy's attach, detach and attribute-reading calls in that order. Most other members, from
 * the listener properties to the text, hint and error accessors, forward to the current strategy.
 * The init block picks the background and type from styled attributes, and setting the type there
 * replaces the default strategy during construction.
 */
package ru.av.widgets.inputview

import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import app.ui.input.DatePickerInputStrategy

import app.auth.state.EmptyAttributes
import input.InputViewType
import app.auth.state.SerializableValue
import app.auth.state.TextInputItem

import ru.av.vkusomania.R

import java.util.Date

class InputView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val defStyleAttr = 0

    /**
     * Тип поля ввода
     */
    var inputViewType: InputViewType = InputViewType.TEXT_SINGLE_LINE
        set(value) {
            field = value
            setInputViewStrategy(value.createStrategy())
        }

    /**
     * Declared after inputViewType so its initializer sees the default type; replaced whenever the
     * type is set.
     */
    var strategy: TextInputItem = inputViewType.createStrategy()
        private set

    private fun setInputViewStrategy(value: TextInputItem) {
        this.strategy = value
        removeAllViews()
        strategy.attachInputView(this);
        strategy.detachInputView(this);
        strategy.initAttributes(context, attrs, defStyleAttr);
    }


    /**
     * Listener getters read from the strategy, not the backing field; because a new type brings a
     * new strategy, listeners assigned before the type changes are not carried over.
     */
    var editorActionListener: ((Int) -> Boolean)? = null
        get() = strategy.getValidator()
        set(value) {
            field = value
            strategy.setValidator(value)
        }


    var afterTextChangedListener: ((Editable) -> Unit)? = null
        get() = strategy.getOnTextChanged()
        set(value) {
            field = value
            strategy.setOnTextChanged(value)
        }

    /**
     * Only takes effect when the strategy is a DatePickerInputStrategy; otherwise the value lands
     * only in the backing field and the getter returns null.
     */
    var dateValueListener: ((Date) -> Unit)? = null
        get() = (strategy as? DatePickerInputStrategy)?.onDateSelected
        set(value) {
            field = value
            (strategy as? DatePickerInputStrategy)?.let {
                it.onDateSelected = value
            }
        }

    var endImageClickListener: (() -> Unit)? = null
        get() = strategy.getOnClear()
        set(value) {
            field = value
            strategy.setOnClear(value)
        }

    var inputActionHandler: (() -> Unit)? = null
        get() = strategy.getOnAction()
        set(value) {
            field = value
            strategy.setOnAction(value)
        }

    var descriptionTextClickListener: (() -> Unit)? = null
        get() = strategy.getOnDone()
        set(value) {
            field = value
            strategy.setOnDone(value)
        }

    /** Hands each change of the text to [listener] as plain text (null stops it). */
    fun setTextValueListener(listener: ((String) -> Unit)?) {
        afterTextChangedListener = listener?.let { { text: Editable -> it(text.toString()) } }
    }

    var inputViewState: SerializableValue?
        get() {
            return strategy.getValue()
        }
        set(value) {
            strategy.setValue(value)
        }

    init {
        val attributes =
            getContext().obtainStyledAttributes(attrs, EmptyAttributes.attributeIds, 0, 0)
        // 1 — фон, 19 — тип поля ввода
        if (attributes.hasValue(1)) {
            val defaultRes = R.drawable.input_view_selectable_background_color
            setBackgroundResource(
                attributes.getResourceId(1, defaultRes)
            )
        } else {
            setBackgroundResource(R.drawable.input_view_selectable_background_color)
        }
        val index = inputViewType.ordinal
        val type = if (attributes.hasValue(19)) {
            // The attribute is read as an ordinal into InputViewType; with no value the default
            // type's ordinal is used, and a number outside the enum's range throws.
            InputViewType.values()[attributes.getInt(19, index)]
        } else {
            InputViewType.values()[index]
        }
        // Goes through the setter, so the strategy is rebuilt for the chosen type before the lines
        // below run.
        this.inputViewType = type;
        attributes.recycle()

        strategy.detachInputView(this);
        strategy.initAttributes(context, attrs, defStyleAttr);
    }

    fun setError(value: CharSequence?) {
        strategy.setPlaceholder(value)
    }

    fun setError(value: Boolean) {
        strategy.setEnabled(value)
    }

    fun getError(): CharSequence? {
        return strategy.getSubtitle()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // While disabled the view reports every touch as handled without passing it to its
        // children.
        return if (isEnabled) super.dispatchTouchEvent(event)
        else true
    }

    fun getDescription(): String? = strategy.getDescription()

    fun getHint(): CharSequence? {
        return strategy.getInputHint()
    }

    fun getLabel(): CharSequence? = strategy.getError()

    fun getText(): CharSequence? {
        return strategy.getText()
    }

    fun getTitle(): CharSequence? {
        return strategy.getTitle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The strategy draws on top of what the layout itself has drawn.
        strategy.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs on every layout pass, so the strategy is asked for focus each time the view is laid
        // out.
        strategy.requestFocus()
    }

    fun setDescription(value: String?) {
        strategy.setDescription(value)
    }

    fun setHint(value: CharSequence?) {
        strategy.setInputHint(value)
    }

    fun setLabel(value: CharSequence?) {
        strategy.setHint(value)
    }

    fun setText(value: CharSequence?) {
        strategy.setHelperText(value)
    }

    var textValueListener: ((Boolean, String, String) -> Unit)? = null
        get() = strategy.getIconDrawer()
        set(value) {
            field = value
            strategy.setIconDrawer(value)
        }

    fun setTitle(value: CharSequence?) {
        strategy.setTitle(value)
    }
}
